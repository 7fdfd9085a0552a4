package com.braralia.dposagent.response;

import java.util.List;

/**
 * Reply of the old back end; data is a JSON array. Values are kept as sent.
 */
public class GetPicResponse extends ResponseResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String pictureurl;
        private String title;

        public String getContent() {
            return content;
        }

        public String getPictureurl() {
            return pictureurl;
        }

        public String getTitle() {
            return title;
        }
    }
}

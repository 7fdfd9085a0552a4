package com.braralia.dposagent.response.qz;

/**
 * Row holder built by the app itself (not parsed from a reply).
 */
public class CommActiveOrMessage {
    public static class DataBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

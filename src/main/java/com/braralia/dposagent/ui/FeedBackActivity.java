/*
 * Collects a feedback text and a contact entry, shows a live character counter for the feedback,
 * and posts both to the Feedback method when the submit view is clicked. onSetListener wires the
 * submit click and the counter watcher. onClick routes the submit view to onFeedBack, which checks
 * both fields, joins them into one content value and shows the server's message in a dialog.
 */
package com.braralia.dposagent.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.ResponseResult;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SPHelper;

/**
 * 意见反馈
 */

public class FeedBackActivity extends BaseActivity {

    @Inject(R.id.tvConfirmSubmit)
    TextView tvConfirmSubmit;
    @Inject(R.id.etFeedContent)
    EditText etFeedContent;
    @Inject(R.id.etContact)
    EditText etContact;
    @Inject(R.id.tvCountTip)
    TextView tvCountTip;

    @Override

    protected void onSetContentView() {
        setContentView(R.layout.activity_feed_back);

    }

    @Override

    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    /**
     * Only the submit view is handled here; any other click gets just the base class handling.
     */
    @Override

    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tvConfirmSubmit:
                onFeedBack();
                break;
        }
    }

    @Override

    protected void onSetListener() {
        tvConfirmSubmit.setOnClickListener(this);
        etFeedContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count uses the trimmed text, so leading and trailing spaces are not counted:
                // for "  ab " the tip reads 2/200字.
                String content = s.toString().trim();
                int len = content.length();
                // At 200 or fewer characters the counter updates. Past 200 a toast shows, the
                // counter keeps its last value, and the typed text is left as it is.
                if (len <= 200){
                    tvCountTip.setText(String.format("%d/200字",len));
                }else {
                    showToast("限制最大输入200字数");
                }

            }
        });
    }

    /**
     * 提交反馈
     */
    private void onFeedBack() {
        String feedContent = etFeedContent.getText().toString();
        String contact = etContact.getText().toString();

        // The checks run in order, so an empty feedback is reported before an empty contact and
        // each click shows at most one toast.
        if (CommonUtil.isEmpty(feedContent)){
            showToast("请输入意见内容");
            return;
        }
        if (CommonUtil.isEmpty(contact)){
            showToast("请输入联系方式");
            return;
        }

        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        // The server gets a single content field made of feedback and contact joined by a hyphen:
        // "abc" and "xyz" are sent as "abc-xyz".
        requestParam.add("content",feedContent + "-"+ contact);
        showLoading("正在提交",FeedBackActivity.this);
        HttpUtils.getInstance()
                .method("Feedback")
                .params(requestParam)
                .executePost(new HttpUtils.HttpListener() {
                    @Override
                    public void onHttpSuccess(String response) {
                        super.onHttpSuccess(response);
                        // The loading view is dismissed before parsing, so it closes even if the
                        // parsing below throws.
                        dismissLoading();
                        try {
                            ResponseResult result = GsonUtil.GsonToBean(response, ResponseResult.class);
                            showCommonDialog(result.getMsg(),FeedBackActivity.this);
                            // Only the feedback box is cleared after success; the contact entry
                            // stays filled for the next submission.
                            etFeedContent.setText("");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        // On failure the loading view closes and both inputs keep their text, so
                        // the user can send again.
                        dismissLoading();
                    }
                });
    }

    /**
     * Takes a View so it matches the shape of a view click handler; it leaves through the normal
     * back handling.
     */
    public void back(View view) {
        onBackPressed();
    }

}

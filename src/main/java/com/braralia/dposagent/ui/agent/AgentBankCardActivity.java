/*
 * Collects an agent's settlement bank card details and submits them, together with identity data
 * read from AgentIDCardActivity's static fields, in one AuthOrg request. The bank and the branch
 * come from SearchBankActivity (request codes 100 and 200), and the province and city come from
 * DialogChooseCardAddress. The card photo comes either from the gallery (request code 3) or from
 * CardTakeActivity, whose capture arrives as a PhotoEvent over EventBus. Each image is uploaded to
 * an image service, the returned id is sent to the OCR endpoint, and a recognised account number
 * fills the card-number field. If the server answers "00", the stored login gets authstatus "1"
 * and a confirm dialog leads back to HomeTabActivity.
 */
package com.braralia.dposagent.ui.agent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braralia.dposagent.DataTreasure.event.PhotoEvent;
import com.braralia.dposagent.R;
import com.braralia.dposagent.api.ApiName;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.dialog.ChoosePhotoDialog;
import com.braralia.dposagent.dialog.CommonConfirmDialog;
import com.braralia.dposagent.dialog.DialogChooseCardAddress;
import com.braralia.dposagent.glide.GlideApp;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.LoginResponse;
import com.braralia.dposagent.response.ResponseResult;
import com.braralia.dposagent.ui.HomeTabActivity;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.IDCard;
import com.braralia.dposagent.utils.ImageUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.QuickClickUtil;
import com.braralia.dposagent.utils.RealPathFromUriUtils;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.utils.SysUtil;
import com.braralia.dposagent.widget.ClearEditText;

import java.io.File;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class AgentBankCardActivity extends BaseActivity {

    @Inject(R.id.tvConfirm)
    TextView tvConfirm;

    @Inject(R.id.ll_settle_bank)
    LinearLayout ll_settle_bank;

    @Inject(R.id.ll_settle_branch)
    LinearLayout ll_settle_branch;

    @Inject(R.id.rlOcrGetCard)
    RelativeLayout rlOcrGetCard;

    @Inject(R.id.llBankAddress)
    LinearLayout llBankAddress;

    @Inject(R.id.tvSettleBank)
    TextView tvSettleBank;

    @Inject(R.id.etBankcardnumber)
    ClearEditText etBankcardnumber;

    @Inject(R.id.tvSettleBranch)
    TextView tvSettleBranch;

    @Inject(R.id.ivBankCard)
    ImageView ivBankCard;

    @Inject(R.id.etBankCardPhone)
    EditText etBankCardPhone;

    @Inject(R.id.tvBankAddress)
    TextView tvBankAddress;


    private ChoosePhotoDialog choosePhotoDialog;

    /**
     * Records which photo option was picked, so goToTakePhoto takes the right branch whether it
     * runs at once or after a permission prompt.
     */
    private int CHOOSE_TAKE_REQUEST;
    /**
     * Also used as the gallery request code, which is why onActivityResult handles case 3.
     */
    private final int CHOOSE_CODE = 3;
    /**
     * Only selects the camera path; the camera screen is started without a result, and its image
     * comes back through onPhotoTake.
     */
    private final int TAKE_CODE = 4;

    String bankname;
    /**
     * Set by the area dialog; the branch search and submit both refuse while the province code is
     * empty.
     */
    public String bankprovincecode = "";
    public String bankcitycode = "";
    String bankcardnumber = "";
    String branchbankname;
    String mobilenumber = "";
    /**
     * Filled from the bank search result; the branch search cannot start while it is empty.
     */
    String bankcode = "";
    String branchbankcode = "";
    /**
     * Holds the latest card image from either the gallery or the camera path; submit refuses while
     * it is null.
     */
    private Bitmap bitmapCard = null;
    private CommonConfirmDialog commonConfirmDialog;
    private DialogChooseCardAddress dialogChooseArea;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_agent_bankcard);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Registration lets onPhotoTake receive PhotoEvent; onDestroy unregisters so the finished
        // activity stops receiving events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSetListener() {
        tvConfirm.setOnClickListener(this);
        ll_settle_bank.setOnClickListener(this);
        ll_settle_branch.setOnClickListener(this);
        llBankAddress.setOnClickListener(this);
        ivBankCard.setOnClickListener(this);
        rlOcrGetCard.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The handler proceeds only when isFastClick() returns true; a false result drops the
        // click entirely, including the call to authOrg.
        if (!QuickClickUtil.isFastClick()) {  //限制快速点击
            return;
        }

        // One intent serves both searches: the bank search sends it bare, while the branch search
        // adds the bank code and the province and city codes first.
        Intent intent = new Intent(this, SearchBankActivity.class);
        if (view.getId() == R.id.tvConfirm) {
            authOrg();

        } else if (view.getId() == R.id.ll_settle_bank) {
            startActivityForResult(intent, 100);

        } else if (view.getId() == R.id.ll_settle_branch) {
            // A branch can only be searched after a bank and a province have been chosen, in that
            // order of checks.
            if (TextUtils.isEmpty(bankcode)) {
                showToast("请先选择银行信息");
                return;
            }
            if (TextUtils.isEmpty(bankprovincecode)) {
                showToast("请选择联行省市");
                return;
            }
            intent.putExtra("bankcode", bankcode);
            intent.putExtra("bankprovincecode", bankprovincecode);
            intent.putExtra("bankcitycode", bankcitycode);
            startActivityForResult(intent, 200);

        } else if (view.getId() == R.id.ivBankCard || view.getId() == R.id.rlOcrGetCard) {
            showPhotoType();

        } else if (view.getId() == R.id.llBankAddress) {
            showAreaChooseDialog();
        }
    }

    private void authOrg() {

        // Parameters are added while the fields are checked; any early return throws the partly
        // filled param away, so nothing is sent.
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        // The name, ID number and both ID images come from AgentIDCardActivity's static dataZ,
        // mActiveBitmapZ and mActiveBitmapF, so that screen must have filled them before this one
        // submits.
        param.add("name", AgentIDCardActivity.dataZ.data.name);

        String idCardNum = AgentIDCardActivity.dataZ.data.idcard;
        // A number that IDCard.IDCardValidate rejects stops the submit with a toast.
        if (!IDCard.IDCardValidate(idCardNum)) {
            showToast("身份证号错误，请检查");
            return;
        }
        param.add("idcardnumber", idCardNum);

        param.add("cardfront", CommonUtil.imgToBase64(AgentIDCardActivity.mActiveBitmapZ));
        param.add("cardback", CommonUtil.imgToBase64(AgentIDCardActivity.mActiveBitmapF));

        // The remaining checks run in a fixed order (card photo, card number, bank, province,
        // branch, reserved mobile), and only the first missing item is reported.
        if (bitmapCard == null) {
            showToast("请拍摄银行卡正面照");
            return;
        }
        // requireNonNull throws if the field returns no Editable instead of reporting an empty
        // field.
        bankcardnumber = Objects.requireNonNull(etBankcardnumber.getText()).toString();
        if (TextUtils.isEmpty(bankcardnumber)) {
            showToast("请填写银行卡号");
            return;
        }
        param.add("bankcardnumber", bankcardnumber);

        // The bank and branch names are only checked for presence; the request carries the
        // province, city and branch codes rather than the names.
        if (CommonUtil.isEmpty(bankname)) {
            showToast("请选择结算银行");
            return;
        }
        if (TextUtils.isEmpty(bankprovincecode)) {
            showToast("请选择联行省市");
            return;
        }
        param.add("provincecode", bankprovincecode);
        param.add("citycode", bankcitycode);

        if (CommonUtil.isEmpty(branchbankname)) {
            showToast("请选择结算支行");
            return;
        }
        param.add("branchbankcode", branchbankcode);

        // The reserved mobile is trimmed before its emptiness check.
        mobilenumber = etBankCardPhone.getText().toString().trim();
        if (CommonUtil.isEmpty(mobilenumber)) {
            showToast("请输入银行预留手机号码");
            return;
        }
        param.add("reservemobile", mobilenumber);

        // The card image is Base64-encoded and added last, just before the request is sent.
        param.add("bankcard", CommonUtil.imgToBase64(bitmapCard));
        showLoading("提交中", this);
        HttpUtils.getInstance()
                .method("AuthOrg")
                .params(param)
                .executePost(new HttpUtils.HttpListener() {
                    @Override
                    public void onHttpSuccess(String response) {
                        super.onHttpSuccess(response);
                        // The loading indicator is dismissed before parsing, so a parse failure
                        // below only prints a stack trace.
                        dismissLoading();
                        try {
                            ResponseResult result = GsonUtil.GsonToBean(response, ResponseResult.class);
                            // On status "00", the cached login is rewritten with authstatus "1",
                            // so later reads through SPHelper.getLoginData see the new status.
                            if ("00".equals(result.getStatus())) {
                                LoginResponse loginInfo = SPHelper.getLoginData();
                                loginInfo.getData().setAuthstatus("1");
                                SPHelper.setLoginData(loginInfo);
                                showCommonDialog(result.getMsg(), AgentBankCardActivity.this);
                            } else {
                                showToast(result.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        dismissLoading();
                    }
                });
    }

    @Override
    public void showCommonDialog(final String content, final Activity activity) {
        // If no activity is passed, nothing is shown.
        if (activity == null) return;
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // The dialog is created once and reused; its content and listener are replaced
                    // on every call.
                    if (commonConfirmDialog == null) {
                        commonConfirmDialog = new CommonConfirmDialog(activity);
                    }
                    commonConfirmDialog.setContent(content);
                    commonConfirmDialog.setListener(new CommonConfirmDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            commonConfirmDialog.dismiss();
                            Intent intent = new Intent(AgentBankCardActivity.this, HomeTabActivity.class);
                            // With CLEAR_TOP, an existing HomeTabActivity in the task has the
                            // activities above it closed, and finish() also removes this screen.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    });
                    commonConfirmDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showAreaChooseDialog() {
        // The dialog is created once; the listener is set again on each opening.
        if (dialogChooseArea == null) {
            dialogChooseArea = new DialogChooseCardAddress(this);
        }
        dialogChooseArea.setListener(new DialogChooseCardAddress.Listener() {
            @Override
            public void onConfirm(String provinceName, String cityName, String bankprovincecode, String bankcitycode) {
                super.onConfirm(provinceName, cityName, bankprovincecode, bankcitycode);
                // The outer-class qualifier is needed because the callback's parameters shadow
                // these fields.
                AgentBankCardActivity.this.bankprovincecode = bankprovincecode;
                AgentBankCardActivity.this.bankcitycode = bankcitycode;
                tvBankAddress.setText(String.format("%s\t\t%s", provinceName, cityName));
            }
        });
        dialogChooseArea.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so earlier selections stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The bank search returns bankcode and bankName; both are kept and the name is
                // shown.
                case 100:
                    if (data != null) {
                        bankcode = data.getStringExtra("bankcode");
                        bankname = data.getStringExtra("bankName");
                        tvSettleBank.setText(bankname);
                    }
                    break;

                case 200:
                    if (data != null) {
                        branchbankcode = data.getStringExtra("branchbankcode");
                        branchbankname = data.getStringExtra("branchbankname");
                        tvSettleBranch.setText(branchbankname);
                    }
                    break;

                // The gallery pick returns under CHOOSE_CODE's value.
                case 3:
                    if (data != null) {
                        showLoading("处理中", this);
                        // Glide shows the picked file at once while CommonUtil.getImage decodes it
                        // on a worker thread; the upload is then posted back to the UI thread
                        // because it shows loading and starts a request.
                        String photoPath = RealPathFromUriUtils.getRealPathFromUri(this, data.getData());
                        GlideApp.with(this).load(photoPath).into(ivBankCard);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                bitmapCard = CommonUtil.getImage(photoPath);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        uploadImage(bitmapCard);
                                    }
                                });
                            }
                        }).start();
                    }
                    break;
            }
        }
    }

    public void back(View v) {
        onBackPressed();
    }

    /**
     * No thread mode is given, so EventBus delivers on the posting thread; the views touched by
     * renderTakePhoto require that to be the main thread.
     */
    @Subscribe
    public void onPhotoTake(PhotoEvent event) {
        renderTakePhoto(event.datas);
    }

    private void renderTakePhoto(byte[] datas) {
        // The image is rotated 90 degrees, scaled by 0.65 and then cropped to a centred frame. For
        // example, a 1920×1080 capture becomes 702×1248; then nw=624, nh=(int)(624/1.58)=394,
        // x1=39, y1=(int)(854/3.28)=260, x2=663 and y2=(int)(1642/2.48)=662, giving a 624×402
        // crop.
        Bitmap bm = ImageUtil.Bytes2Bimap(datas);
        Matrix matrix = new Matrix();
        int w = bm.getWidth();
        int h = bm.getHeight();
        matrix.setRotate(90);
        matrix.postScale((float) 0.65, (float) 0.65);
        Bitmap bm1 = Bitmap.createBitmap(bm, 0, 0, w, h, matrix, true);
        int bw = bm1.getWidth();
        int bh = bm1.getHeight();
        int nw = bw * 8 / 9;
        int nh = (int) (nw / 1.58);
        int x1 = (bw - nw) / 2;
        int y1 = (int) ((bh - nh) / 3.28);
        int x2 = (bw + nw) / 2;
        int y2 = (int) ((bh + nh) / 2.48);
        bitmapCard = Bitmap.createBitmap(bm1, x1, y1, x2 - x1, y2 - y1);
        ivBankCard.setImageBitmap(bitmapCard);
        uploadImage(bitmapCard);
    }

    private void uploadImage(final Bitmap imgBitmap) {
        showLoading("处理中", this);
        // The file name is "ZK_" plus the current time in seconds, so it changes once per second.
        long time = System.currentTimeMillis() / 1000;
        String source = "ZK_" + time;
        File file = CommonUtil.saveBitmap(imgBitmap, source);
        // If the bitmap cannot be saved, the loading indicator is dismissed and nothing is
        // uploaded.
        if (file != null) {
            HttpUtils.RequestParam param = new HttpUtils.RequestParam();
            // The file goes under "data" with an empty method name, since the full upload URL is
            // passed straight to executePost.
            param.add("data", file);
            HttpUtils.getInstance()
                    .method("")
                    .paramsDefault(param)
                    .executePost("https://file.chinadatapay.com/img/upload?appkey=YOUR_APP_KEY", new HttpUtils.HttpListener() {
                        @Override
                        public void onHttpSuccess(String response) {
                            super.onHttpSuccess(response);
                            // 解析返回值
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String imageId = jsonObject.optString("data");
                                // A non-empty "data" id hands over to getCardData, which dismisses
                                // the loading indicator itself; otherwise it is dismissed here.
                                if (!TextUtils.isEmpty(imageId)) {
                                    getCardData(imageId);
                                } else {
                                    dismissLoading();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                dismissLoading();
                            }
                        }

                        @Override
                        public void onException(Throwable e) {
                            super.onException(e);
                            dismissLoading();
                        }
                    });
        } else {
            dismissLoading();
        }
    }

    private void getCardData(String imageId) {
        showLoading("处理中", this);
        String url = ApiName.OCR_BANK_CARD;
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("imageId", imageId);
        HttpUtils.getInstance().method("").paramsDefault(param).executePost(url, new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String data) {
                super.onHttpSuccess(data);
                dismissLoading();
                // message is declared outside the try so the catch can toast it; it stays null if
                // parsing fails before it is read.
                String message = null;
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    message = jsonObject.optString("message");
                    JSONObject jsonData = jsonObject.optJSONObject("data");
                    String acc_no = "";
                    if (jsonData != null) {
                        acc_no = jsonData.optString("acc_no");
                    }
                    // Only a non-empty acc_no replaces the field, so typed input survives a failed
                    // recognition; the cursor is then placed after the last digit.
                    if (!TextUtils.isEmpty(acc_no)) {
                        etBankcardnumber.requestFocus();
                        etBankcardnumber.setText(acc_no);
                        etBankcardnumber.setSelection(acc_no.length());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(message);
                }
            }

            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                dismissLoading();
            }
        });
    }

    // 选择拍照还是相册
    private void showPhotoType() {
        if (choosePhotoDialog == null) {
            choosePhotoDialog = new ChoosePhotoDialog(this);
        }
        // Both options pass through the same permission check; CHOOSE_TAKE_REQUEST is set first so
        // goToTakePhoto knows which branch to take.
        choosePhotoDialog.setListener(new ChoosePhotoDialog.Listener() {
            @Override
            public void onTakePhoto() {
                super.onTakePhoto();
                choosePhotoDialog.dismiss();
                CHOOSE_TAKE_REQUEST = TAKE_CODE;
                AgentBankCardActivityPermissionsDispatcher.goToTakePhotoWithPermissionCheck(AgentBankCardActivity.this);
            }

            @Override
            public void onChoose() {
                super.onChoose();
                choosePhotoDialog.dismiss();
                CHOOSE_TAKE_REQUEST = CHOOSE_CODE;
                AgentBankCardActivityPermissionsDispatcher.goToTakePhotoWithPermissionCheck(AgentBankCardActivity.this);
            }
        });
        choosePhotoDialog.show();
    }

    //Android6.0申请权限
    void goToTakePhoto() {
        switch (CHOOSE_TAKE_REQUEST) {
            case CHOOSE_CODE:// 相册
                // The gallery result returns to onActivityResult under CHOOSE_CODE.
                SysUtil.choosePhoto(this, CHOOSE_CODE);
                break;

            case TAKE_CODE:// 拍照
                // The "note" text is passed to the camera screen; the captured image returns as a
                // PhotoEvent, not as an activity result.
                Intent intent = new Intent(this, CardTakeActivity.class);
                intent.putExtra("note", "请将银行卡正面放入框中");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher either resumes goToTakePhoto or falls back to refuseTakePhoto.
        AgentBankCardActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Runs only when the permissions were refused and no rationale should be shown, pointing the
     * user to the settings dialog.
     */
    void refuseTakePhoto() {
        showPermissionSettingDialog("相机和内存卡读写", this);
    }
}

/*
 * Collects settlement bank card details and submits them. The user picks a bank (request code 100)
 * and a province and city from a dialog, then a branch (request code 200) on SearchBankActivity. A
 * camera screen, opened after the CAMERA permission check, delivers a card photo as a PhotoEvent.
 * The photo is rotated, cropped, shown, uploaded and sent to an OCR call that fills in the card
 * number. Confirm validates the fields in order, then posts to one of three methods chosen by
 * setttype. Picking a new bank clears the branch, so a branch chosen for an earlier bank is not
 * kept.
 */
package com.braralia.dposagent.ui.settle;

import android.Manifest;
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
import com.braralia.dposagent.dialog.DialogChooseCardAddress;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.ResponseResult;
import com.braralia.dposagent.ui.agent.CardTakeActivity;
import com.braralia.dposagent.ui.agent.SearchBankActivity;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.ImageUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.QuickClickUtil;
import com.braralia.dposagent.utils.SPHelper;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * This annotation makes PermissionsDispatcher generate AddDebitCardActivityPermissionsDispatcher,
 * which onClick and onRequestPermissionsResult use for the camera check.
 */
@RuntimePermissions
public class AddDebitCardActivity extends BaseActivity {
    @Inject(R.id.tvConfirm)
    TextView tvConfirm;
    @Inject(R.id.ll_settle_bank)
    LinearLayout ll_settle_bank;
    @Inject(R.id.tvSettleBank)
    TextView tvSettleBank;
    @Inject(R.id.ll_settle_branch)
    LinearLayout ll_settle_branch;
    @Inject(R.id.tvSettleBranch)
    TextView tvSettleBranch;
    @Inject(R.id.ivBankCard)
    ImageView ivBankCard;
    @Inject(R.id.bankCardNum)
    EditText bankCardNum;
    @Inject(R.id.etBankCardPhone)
    EditText etBankCardPhone;
    @Inject(R.id.tvTitle)
    TextView tvTitle;
    @Inject(R.id.rlOcrGetCard)
    RelativeLayout rlOcrGetCard;
    @Inject(R.id.llBankAddress)
    LinearLayout llBankAddress;
    @Inject(R.id.tvBankAddress)
    TextView tvBankAddress;

    /**
     * Read from the "setttype" extra. "0" retitles the screen and selects AddSecondSettleCard. "1"
     * adds the photo and area codes to the request and selects ChangeSettleCard. Any other value
     * selects ChangeSecondSettleCard. The field stays null when the extra is absent.
     */
    private String setttype;
    private DialogChooseCardAddress dialogChooseArea;
    /**
     * Only the area dialog sets these codes. The province code must be non-empty before a branch
     * can be searched or the card bound.
     */
    public String bankprovincecode = "", bankcitycode = "";
    /**
     * The cropped card photo. bindDebitCard requires it to be non-null and sends its Base64 form
     * when setttype is "1".
     */
    public Bitmap mBitmap = null;
    String memberid = "";
    /**
     * bankname and branchbankname start null, and bindDebitCard checks them to tell whether a bank
     * and a branch were chosen. bankcode feeds the branch search and branchbankcode is sent in the
     * request.
     */
    String bankname;
    String branchbankname;
    String bankcardnumber = "";
    String mobilenumber = "";
    String bankcode = "";
    String branchbankcode = "";


    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        if (intent != null) {
            setttype = intent.getStringExtra("setttype");
        }
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_add_debit);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so onPhotoTake receives PhotoEvents only
        // during that span.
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
        rlOcrGetCard.setOnClickListener(this);
        llBankAddress.setOnClickListener(this);
        ivBankCard.setOnClickListener(this);

        // Only "0" changes the title; other values keep the title from the layout.
        if ("0".equals(setttype)) {
            tvTitle.setText("添加结算卡");
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (!QuickClickUtil.isFastClick()) {
            return;
        }
        // One SearchBankActivity intent serves both pickers. Request code 100 returns a bank;
        // request code 200, with the bank and area codes added as extras, returns a branch.
        Intent intent = new Intent(this, SearchBankActivity.class);
        switch (v.getId()) {
            case R.id.tvConfirm:
                bindDebitCard();
                break;
            case R.id.ll_settle_bank:
                startActivityForResult(intent, 100);
                break;
            case R.id.ll_settle_branch:
                // A branch search needs the bank code and the province code. The city code is
                // passed as it stands, which may be empty.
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

                break;
            case R.id.ivBankCard:
            case R.id.rlOcrGetCard:
                // The card image and the OCR row both go through the generated dispatcher. It
                // calls getBankData once CAMERA is granted and refuseBankData if it is denied.
                AddDebitCardActivityPermissionsDispatcher.getBankDataWithPermissionCheck(this);
                break;
            case R.id.llBankAddress:
                showAreaChooseDialog();
                break;
        }
    }

    private void showAreaChooseDialog() {
        if (dialogChooseArea == null) {
            dialogChooseArea = new DialogChooseCardAddress(this);
        }
        // The dialog is reused but gets a new listener on each open. The callback's parameters
        // share the field names, so the fields are reached through AddDebitCardActivity.this.
        // Province and city are shown separated by two tabs.
        dialogChooseArea.setListener(new DialogChooseCardAddress.Listener() {
            @Override
            public void onConfirm(String province, String city, String bankprovincecode, String bankcitycode) {
                super.onConfirm(province, city, bankprovincecode, bankcitycode);
                AddDebitCardActivity.this.bankprovincecode = bankprovincecode;
                AddDebitCardActivity.this.bankcitycode = bankcitycode;
                tvBankAddress.setText(String.format("%s\t\t%s", province, city));
            }
        });
        dialogChooseArea.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that is not RESULT_OK, or one with no data, leaves the current choices
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                if (data == null) return;
                String bankcode = data.getStringExtra("bankcode");
                String bankname = this.bankname = data.getStringExtra("bankName");
                this.bankcode = bankcode;
                tvSettleBank.setText(bankname);
                // A new bank clears the branch name, code and label, so bindDebitCard asks for a
                // branch again.
                this.branchbankname = null;
                this.branchbankcode = "";
                tvSettleBranch.setText("");

            } else if (requestCode == 200) {
                if (data == null) return;
                String branchbankcode = data.getStringExtra("branchbankcode");
                String branchbankname = this.branchbankname = data.getStringExtra("branchbankname");
                this.branchbankcode = branchbankcode;
                tvSettleBranch.setText(branchbankname);
            }
        }
    }

    @Subscribe
    public void onPhotoTake(PhotoEvent event) {
        renderTakePhoto(event.datas);
    }

    /**
     * Rotates the photo 90 degrees, scales it by 0.65, then crops a card-shaped area. Example with
     * a rotated bitmap 900 wide and 1600 high: nTmpWidth = 800, nTmpHeight = (int)(800 / 1.58) =
     * 506, left = 50, and top = (int)(1094 / 3.28) = 333. The crop is then 850 − 50 = 800 wide and
     * (int)(2106 / 2.48) − 333 = 849 − 333 = 516 high.
     */
    private void renderTakePhoto(byte[] datas) {
        Bitmap clip = ImageUtil.Bytes2Bimap(datas);
        Matrix matrix = new Matrix();
        int w = clip.getWidth();
        int h = clip.getHeight();
        matrix.setRotate(90);
        matrix.postScale(0.65f, 0.65f);
        // createBitmap with this matrix returns a new bitmap whose width and height are swapped by
        // the rotation and scaled by 0.65, which is why w and h are read again.
        clip = Bitmap.createBitmap(clip, 0, 0, w, h, matrix, true);
        w = clip.getWidth();
        h = clip.getHeight();
        // crop the card frame area out of the rotated photo
        int nTmpWidth = w * 8 / 9;
        int nTmpHeight = (int) (nTmpWidth / 1.58);
        int nTmpLeft = (w - nTmpWidth) / 2;
        int nTmpTop = (int) ((h - nTmpHeight) / 3.28);
        clip = Bitmap.createBitmap(clip, nTmpLeft, nTmpTop,
                (w + nTmpWidth) / 2 - nTmpLeft, (int) ((h + nTmpHeight) / 2.48) - nTmpTop);
        // The crop becomes the photo bindDebitCard requires; it is shown in the image view and
        // uploaded for recognition.
        mBitmap = clip;
        ivBankCard.setImageBitmap(clip);
        uploadImage(mBitmap);
    }

    /**
     * Saves the bitmap to a file and uploads it; the reply's "data" string is an image id passed
     * to getCardData. No file, an empty id, a parse error or a transport exception each dismiss
     * the loading indicator. On success the indicator stays up for getCardData.
     */
    private void uploadImage(Bitmap bitmap) {
        showLoading("处理中", this);
        File file = CommonUtil.saveBitmap(bitmap, "bankcard_photo");
        if (file != null) {
            HttpUtils.RequestParam params = new HttpUtils.RequestParam();
            params.add("data", file);
            HttpUtils.getInstance().method("").paramsDefault(params).executePost("https://file.chinadatapay.com/img/upload?appkey=YOUR_APP_KEY", new HttpUtils.HttpListener() {
                @Override
                public void onHttpSuccess(String data) {
                    super.onHttpSuccess(data);
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String imageId = jsonObject.optString("data");
                        if (!TextUtils.isEmpty(imageId)) {
                            getCardData(imageId);
                        } else {
                            dismissLoading();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissLoading();
                    }
                }

                @Override
                public void onException(Throwable ex) {
                    super.onException(ex);
                    dismissLoading();
                }
            });
        } else {
            dismissLoading();
        }
    }

    /**
     * Posts the image id to ApiName.OCR_BANK_CARD. When data.acc_no is non-empty, it is written
     * into the card number field with the cursor at its end; otherwise the field keeps what was
     * typed. The loading indicator is dismissed on a reply and on an exception.
     */
    private void getCardData(String imageId) {
        showLoading("处理中", this);
        String url = ApiName.OCR_BANK_CARD;
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("imageId", imageId);
        HttpUtils.getInstance().method("").paramsDefault(params).executePost(url, new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String data) {
                super.onHttpSuccess(data);
                dismissLoading();
                String message = null;
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    message = jsonObject.optString("message");
                    JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                    String acc_no = "";
                    if (jsonObject1 != null) {
                        acc_no = jsonObject1.optString("acc_no");
                    }
                    if (!TextUtils.isEmpty(acc_no)) {
                        AddDebitCardActivity.this.bankCardNum.setText(acc_no);
                        AddDebitCardActivity.this.bankCardNum.setSelection(acc_no.length());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(message);
                }
            }

            @Override
            public void onException(Throwable ex) {
                super.onException(ex);
                dismissLoading();
            }
        });
    }

    /**
     * Validates photo, card number, bank, province, branch and phone in that order, stopping at
     * the first gap with a toast. Example: setttype "1" sends the Base64 photo and both area codes
     * and calls ChangeSettleCard, while "0" sends neither and calls AddSecondSettleCard.
     */
    private void bindDebitCard() {
        memberid = SPHelper.getLoginData().getData().getOrgid();
        bankcardnumber = bankCardNum.getText().toString().trim();
        if (mBitmap == null) {
            showToast("请拍摄银行卡正面照");
            return;
        }
        if (CommonUtil.isEmpty(bankcardnumber)) {
            showToast("请输入银行卡号");
            return;
        }

        if (CommonUtil.isEmpty(bankname)) {
            showToast("请选择结算银行");
            return;
        }
        if (TextUtils.isEmpty(bankprovincecode)) {
            showToast("请选择联行省市");
            return;
        }
        if (CommonUtil.isEmpty(branchbankname)) {
            showToast("请选择结算支行");
            return;
        }
        mobilenumber = etBankCardPhone.getText().toString().trim();
        if (CommonUtil.isEmpty(mobilenumber)) {
            showToast("请输入银行预留手机号码");
            return;
        }
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("orgid", memberid);
        params.add("bankcardnumber", bankcardnumber);
        if ("1".equals(setttype)) {
            params.add("bankcard", CommonUtil.imgToBase64(mBitmap));
            params.add("bankprovincecode", bankprovincecode);
            params.add("bankcitycode", bankcitycode);
        }
        params.add("branchbankcode", branchbankcode);
        params.add("reservemobile", mobilenumber);
        // This indicator is dismissed after the success delay, on a failure status, on a parse
        // error inside the delayed task and on a transport exception.
        showLoading("正在绑定", this);
        HttpUtils.getInstance()
                .method(setttype.equals("0") ? "AddSecondSettleCard" : setttype.equals("1") ? "ChangeSettleCard" : "ChangeSecondSettleCard")
                .params(params)
                .executePost(new HttpUtils.HttpListener() {
                    @Override
                    public void onHttpSuccess(String data) {
                        super.onHttpSuccess(data);
                        try {
                            // The reply is handled 500 ms later on the button's view. On success
                            // the server message replaces the loading text for another 500 ms
                            // before the screen closes. On failure the message appears in a common
                            // dialog.
                            tvConfirm.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ResponseResult result = GsonUtil.GsonToBean(data, ResponseResult.class);
                                        if ("00".equals(result.getStatus())) {
                                            showLoading(result.getMsg(), AddDebitCardActivity.this);
                                            tvConfirm.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    dismissLoading();
                                                    finish();
                                                }
                                            }, 500);
                                        } else {
                                            dismissLoading();
                                            showCommonDialog(result.getMsg(), AddDebitCardActivity.this);
                                        }
                                    } catch (Exception e) {
                                        dismissLoading();
                                        e.printStackTrace();
                                    }
                                }
                            }, 500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onException(Throwable ex) {
                        super.onException(ex);
                        dismissLoading();
                    }
                });
    }

    public void back(View view) {
        onBackPressed();
    }

    /**
     * Runs through the dispatcher only once CAMERA is granted. It starts the capture screen with a
     * hint note and no request code, so the photo can only arrive through onPhotoTake.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void getBankData() {
        Intent intent = new Intent(this, CardTakeActivity.class);
        intent.putExtra("note", "请将银行卡正面放入框中");
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to the generated dispatcher is what lets getBankData or
        // refuseBankData run after the user answers the permission prompt.
        AddDebitCardActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void refuseBankData() {
        // Runs when CAMERA is denied and offers the permission settings dialog.
        showPermissionSettingDialog("相机和内存卡读写", this);
    }
}

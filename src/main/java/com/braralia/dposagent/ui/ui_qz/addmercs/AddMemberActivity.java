/*
 * Collects everything needed to register a new merchant under the logged-in agent and submits it
 * in one request. Photos of the ID card front and back, the settlement bank card, a storefront, a
 * face and a hand-held ID shot arrive either from the camera or gallery through onActivityResult,
 * or as an EventBus PhotoEvent through onPhotoTake. Each photo is scaled and Base64-encoded into a
 * String field, and the ID and bank card images also go to OCR services whose results fill in the
 * form. Hidden form rows are revealed by showFromType as each step succeeds, and dialogs fall back
 * to manual entry when recognition fails. CODE_REQUEST and currentOperateType, set before the
 * permission check, decide which capture flow getMustPermissins starts and which slot the image
 * fills. The face photo must pass faceRecognition, which yields the recID that AddMember sends
 * once onClick has validated every field.
 */
package com.braralia.dposagent.ui.ui_qz.addmercs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianyin.datepick.DatePickerDialog;
import com.dianyin.datepick.TimeUtil;
import com.braralia.dposagent.DataTreasure.event.PhotoEvent;
import com.braralia.dposagent.DataTreasure.model.BaseModel;
import com.braralia.dposagent.DataTreasure.model.GsonUtils;
import com.braralia.dposagent.DataTreasure.model.IdCardOcrModel;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.dialog.ChoosePhotoDialog;
import com.braralia.dposagent.dialog.TipDialog;
import com.braralia.dposagent.glide.GlideApp;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.ResponseResult;
import com.braralia.dposagent.response.qz.QzFaceRecResponse;
import com.braralia.dposagent.ui.agent.CardTakeActivity;
import com.braralia.dposagent.ui.ui_qz.agtmanage.GetBankActivity;
import com.braralia.dposagent.utils.CBitmapUtil;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.QuickClickUtil;
import com.braralia.dposagent.utils.RealPathFromUriUtils;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.utils.SysUtil;
import com.braralia.dposagent.widget.ClearEditText;

import java.io.File;
import java.util.List;

import library.cdpdata.com.cdplibrary.CDPDataApi;
import library.cdpdata.com.cdplibrary.call.CallBackListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class AddMemberActivity extends BaseActivity {

    @Inject(R.id.ivIdcardFront)
    ImageView ivIdcardFront;

    @Inject(R.id.ivIdcardBack)
    ImageView ivIdcardBack;

    @Inject(R.id.ivFacephoto)
    ImageView ivFacephoto;

    @Inject(R.id.ivHandInphoto)
    ImageView ivHandInphoto;

    @Inject(R.id.ivDoorPic)
    ImageView ivDoorPic;

    @Inject(R.id.etMobile)
    ClearEditText etMobile;

    @Inject(R.id.etSelfName)
    ClearEditText etSelfName;

    @Inject(R.id.etDetailAddress)
    ClearEditText etDetailAddress;

    @Inject(R.id.etDebitFee)
    ClearEditText etDebitFee;

    @Inject(R.id.etDebitFeeLimit)
    ClearEditText etDebitFeeLimit;

    @Inject(R.id.etCreditFee)
    ClearEditText etCreditFee;

    @Inject(R.id.etCloudCreditFee)
    ClearEditText etCloudCreditFee;

    @Inject(R.id.etCloudDebitFee)
    ClearEditText etCloudDebitFee;

    @Inject(R.id.etWxFee)
    ClearEditText etWxFee;

    @Inject(R.id.etAliFee)
    ClearEditText etAliFee;

    @Inject(R.id.tvAssociate)
    TextView tvAssociate;

    @Inject(R.id.ivMercCard)
    ImageView ivMercCard;

    @Inject(R.id.llAssociate)
    LinearLayout llAssociate;

    @Inject(R.id.etMercCardNum)
    ClearEditText etMercCardNum;

    @Inject(R.id.etReservedmobile)
    ClearEditText etReservedmobile;

    @Inject(R.id.card_reservedmobile)
    LinearLayout card_reservedmobile;

    @Inject(R.id.idetifyNext)
    TextView idetifyNext;

    @Inject(R.id.tvLocation)
    TextView tvLocation;

    @Inject(R.id.llLocation)
    LinearLayout llLocation;

    @Inject(R.id.tvSettleBankName)
    TextView tvSettleBankName;

    @Inject(R.id.llSettleBankName)
    LinearLayout llSettleBankName;

    @Inject(R.id.llMercCardNum)
    LinearLayout llMercCardNum;

    @Inject(R.id.tvMcccode)
    TextView tvMcccode;

    @Inject(R.id.etMercName)
    ClearEditText etMercName;

    @Inject(R.id.llMercName)
    LinearLayout llMercName;

    @Inject(R.id.etMercIdNum)
    ClearEditText etMercIdNum;

    @Inject(R.id.llMercIdNum)
    LinearLayout llMercIdNum;

    /**
     * This TextView is bound to R.id.sff_validity_end, and onClick, showIsLongTermDaialog and
     * showDateDialog all compare ids against that value, so changing the view id means changing
     * those checks too.
     */
    @Inject(R.id.sff_validity_end)
    TextView tvCerexpdate;

    @Inject(R.id.llsff_validity_end)
    LinearLayout llCerexpdate;

    @Inject(R.id.llMobile)
    LinearLayout llMobile;

    @Inject(R.id.llSelfName)
    LinearLayout llSelfName;

    @Inject(R.id.llSelfMcccode)
    LinearLayout llSelfMcccode;

    @Inject(R.id.llDetailAddress)
    LinearLayout llDetailAddress;

    /**
     * tipDialog is shared by the exit prompt and the long-term expiry prompt; each caller sets its
     * own content and listener before showing it, replacing the other's listener.
     */
    private TipDialog tipDialog;
    private TipDialog tipIDCardDialog;
    private TipDialog tipBankDialog;
    private DialogChooseMcc dialogChooseMcc;
    private DialogChooseArea dialogChooseArea;

    /**
     * Decoded images kept by the worker threads in onActivityResult; the matching String fields
     * further down hold their Base64 form, which is what onClick validates and AddMember sends.
     */
    private Bitmap cardfrontPic = null;
    private Bitmap cardbackPic = null;
    private Bitmap storeheadphotoPic = null;
    private Bitmap bankcardPic = null;
    private Bitmap faceImagephotoPic = null;
    private Bitmap handInIDCardPicphotoPic = null;

    /**
     * Form values start null, except the image strings initialised to "" and filled later. onClick
     * copies most text inputs into these fields only at submit time, so they reflect what was
     * typed at that moment.
     */
    public String name;
    public String mobile;
    public String cardfront;
    public String cardback;
    public String certificatenumber;
    public String cerexpdate;
    public String storeheadphoto="";
    public String provinceCode;
    public String cityCode;
    public String cityname;
    public String countyCode;
    public String countyname;
    public String address;
    public String detailAddress;
    public String bankcode;
    public String branchbankcode;
    public String reservedmobile;
    public String bankcard="";
    public String mcccode;
    public String bankcardnumber;
    public String debitFee;
    public String creditFee;
    public String cloudCreditFee;
    public String cloudDebitFee;
    public String wxFee;
    public String aliFee;
    public String merchantmame;
    public String d0FeeQuota;
    public String debitFeeLimit;
    public String credit1000UpDPayCost;
    public String vipFee;
    public String faceImagephoto="";
    public String handInIDCardPicphoto="";
    /**
     * Set only by a successful faceRecognition response and posted by AddMember as RecID.
     */
    public String recID;

    /**
     * Holds which image slot the next capture is for, one of the CODE_ constants below;
     * showPhotoType and getMustPermissins read it, and the same numbers are the cases
     * onActivityResult switches on.
     */
    private int CODE_REQUEST;
    /**
     * Value 1 makes getMustPermissins open CardTakeActivity directly; value 2 opens the
     * camera/gallery chooser; any other value does nothing. onActivityResult sets it back to 1
     * after every result.
     */
    private int currentOperateType;
    private final int CODE_FONT = 1;
    private final int CODE_BACK = 2;
    private final int CODE_DOOR = 3;
    private final int CODE_CARD = 4;
    private final int CODE_FACE = 5;
    private final int CODE_HAND = 6;
    /**
     * Built from the current time in getMustPermissins; camera captures write here, and
     * onActivityResult reads from it when the result carries no content URI.
     */
    private String currentPath="";
    /**
     * Last parsed OCR responses for the ID front (dataZ) and back (dataF); they are static, so
     * they are shared by every instance of this activity.
     */
    private static BaseModel<IdCardOcrModel> dataZ;
    private static BaseModel<IdCardOcrModel> dataF;

    public String cername;

    private ChoosePhotoDialog choosePhotoDialog;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_add_member);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; without this registration onPhotoTake never
        // receives PhotoEvent images.
        EventBus.getDefault().register(this);
        // Starts with every detail row hidden; showFromType reveals each group once its photo step
        // succeeds or the user chooses manual entry.
        setAllGone();
    }

    private void setAllGone(){
        llSelfName.setVisibility(View.GONE);
        llSelfMcccode.setVisibility(View.GONE);
        llLocation.setVisibility(View.GONE);
        llDetailAddress.setVisibility(View.GONE);
        llMercCardNum.setVisibility(View.GONE);
        llAssociate.setVisibility(View.GONE);
        card_reservedmobile.setVisibility(View.GONE);
        llSettleBankName.setVisibility(View.GONE);
        llMercName.setVisibility(View.GONE);
        llMercIdNum.setVisibility(View.GONE);
        llCerexpdate.setVisibility(View.GONE);
        llMobile.setVisibility(View.GONE);
    }

    /**
     * Reveals rows by step: 1 (ID front) shows name and ID number, 2 (ID back) shows expiry and
     * mobile, 3 (storefront) shows merchant name, category, location and address, and 4 (bank
     * card) shows card number, branch, reserved mobile and bank. Other values change nothing. Rows
     * are only made visible here; setAllGone is what hides them.
     */
    private void showFromType(int caseNum){
        switch (caseNum) {
            //身份证正面
            case 1:
                llMercName.setVisibility(View.VISIBLE);
                llMercIdNum.setVisibility(View.VISIBLE);
                break;
            //身份证反面
            case 2:
                llCerexpdate.setVisibility(View.VISIBLE);
                llMobile.setVisibility(View.VISIBLE);
                break;
            //商户信息
            case 3:
                llSelfName.setVisibility(View.VISIBLE);
                llSelfMcccode.setVisibility(View.VISIBLE);
                llLocation.setVisibility(View.VISIBLE);
                llDetailAddress.setVisibility(View.VISIBLE);
                break;
            //结算卡信息
            case 4:
                llMercCardNum.setVisibility(View.VISIBLE);
                llAssociate.setVisibility(View.VISIBLE);
                card_reservedmobile.setVisibility(View.VISIBLE);
                llSettleBankName.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed: returning false without calling super means the activity only
        // closes when the user confirms in showExitDialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackEvent();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void back(View v) {
        onBackEvent();
    }

    private void onBackEvent() {
        showExitDialog();
    }

    /**
     * The confirm path calls onBackPressed directly rather than going through onKeyDown, so this
     * prompt is not shown a second time.
     */
    private void showExitDialog() {
        if (tipDialog == null) {
            tipDialog = new TipDialog(this);
        }
        tipDialog.setContent("商户信息未提交，确认退出?");
        tipDialog.setListener(new TipDialog.Listener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                tipDialog.dismiss();
                onBackPressed();
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onPhotoTake(PhotoEvent event) {
        // Only types 1, 2 and 5 are processed; renderTakePhoto sends 1 and 2 to ID OCR and 5 to
        // bank card recognition, and any other type is ignored.
        if (event.type == 1 || event.type == 2 || event.type == 5) {
            renderTakePhoto(event.datas, event.type, event.isCrop);
        }
    }

    /**
     * 图片的处理
     *
     * @param imageData 原始图片
     * @param isCrop    是否裁剪
     */
    private void renderTakePhoto(final byte[] imageData, final int type, final boolean isCrop) {
        // An empty array means nothing was captured, so the method stops before the loading
        // indicator is shown.
        if (imageData.length == 0) {
            showToast("操作失败请重试！");
            return;
        }
        showLoading("处理中", this);
        // Decoding, with optional cropping, runs off the UI thread; the upload calls are posted
        // back with runOnUiThread because they update views and show dialogs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = CBitmapUtil.getCBitmap(imageData, isCrop);
                dismissLoading();
                if (bitmap == null) {
                    showToast("操作失败请重试！");
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Type 5 is treated as the bank card. Types 1 and 2 pass straight to
                        // uploadImageCert, which uses the same numbers for front and back.
                        if (type == 5) {
                            uploadImageCard(bitmap);
                        } else {
                            uploadImageCert(bitmap, type);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onSetListener() {
        // Every view registered here is routed to onClick; tvCerexpdate's id is sff_validity_end,
        // which is the case onClick checks for it.
        ivIdcardFront.setOnClickListener(this);
        ivIdcardBack.setOnClickListener(this);
        tvMcccode.setOnClickListener(this);
        tvCerexpdate.setOnClickListener(this);
        ivMercCard.setOnClickListener(this);
        ivFacephoto.setOnClickListener(this);
        ivHandInphoto.setOnClickListener(this);
        ivDoorPic.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        idetifyNext.setOnClickListener(this);
        tvSettleBankName.setOnClickListener(this);
        tvAssociate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The switch runs only when QuickClickUtil.isFastClick() returns true, so any tap it
        // rejects is dropped before a case runs.
        if (!QuickClickUtil.isFastClick()) return;
        switch (v.getId()) {
            // Submit runs its checks in form order, and the first empty item shows its toast and
            // stops, so only one missing item is reported per tap. Text inputs are copied into
            // fields here, and the ID number is upper-cased, so a trailing "x" becomes "X". Images
            // and picked values such as cardfront, cerexpdate, mcccode, address, bankcode and
            // branchbankcode must already be set by their own flows.
            case R.id.idetifyNext:
                if (CommonUtil.isEmpty(cardfront)) {
                    showToast("请上传身份证正面照");
                    return;
                }
                cername = etMercName.getText().toString();
                if (CommonUtil.isEmpty(cername)) {
                    showToast("请输入商户姓名");
                    return;
                }
                certificatenumber = etMercIdNum.getText().toString().toUpperCase();
                if (CommonUtil.isEmpty(certificatenumber)) {
                    showToast("请输入商户身份证号");
                    return;
                }
                if (CommonUtil.isEmpty(cardback)) {
                    showToast("请上传身份证反面照");
                    return;
                }
                if (CommonUtil.isEmpty(cerexpdate)) {
                    showToast("请选择身份证有效期到期日");
                    return;
                }
                mobile = etMobile.getText().toString();
                if (CommonUtil.isEmpty(mobile)) {
                    showToast("请输入手机号");
                    return;
                }
                if (CommonUtil.isEmpty(storeheadphoto)) {
                    showToast("请上传门头照");
                    return;
                }
                merchantmame = etSelfName.getText().toString();
                if (CommonUtil.isEmpty(merchantmame)) {
                    showToast("请输入商户名称");
                    return;
                }
                if (CommonUtil.isEmpty(mcccode)) {
                    showToast("请选择商户类别");
                    return;
                }
                if (CommonUtil.isEmpty(address)) {
                    showToast("请选择省市区");
                    return;
                }
                detailAddress = etDetailAddress.getText().toString();
                if (CommonUtil.isEmpty(detailAddress)) {
                    showToast("请输入商户详细地址");
                    return;
                }
                if (CommonUtil.isEmpty(bankcard)) {
                    showToast("请上传结算卡正面照");
                    return;
                }
                bankcardnumber = etMercCardNum.getText().toString();
                if (CommonUtil.isEmpty(bankcardnumber)) {
                    showToast("请输入商户结算卡号");
                    return;
                }
                if (CommonUtil.isEmpty(bankcode)) {
                    showToast("请选择结算银行");
                    return;
                }
                if (CommonUtil.isEmpty(branchbankcode)) {
                    showToast("请选择结算支行");
                    return;
                }
                reservedmobile = etReservedmobile.getText().toString();
                if (CommonUtil.isEmpty(reservedmobile)) {
                    showToast("请输入银行卡预留手机号");
                    return;
                }
                debitFee = etDebitFee.getText().toString();
                if (CommonUtil.isEmpty(debitFee)) {
                    showToast("请输入借记卡费");
                    return;
                }
                debitFeeLimit = etDebitFeeLimit.getText().toString();
                if (CommonUtil.isEmpty(debitFeeLimit)) {
                    showToast("请输入借记卡封顶");
                    return;
                }
                creditFee = etCreditFee.getText().toString();
                if (CommonUtil.isEmpty(creditFee)) {
                    showToast("请输入贷记卡费率");
                    return;
                }
                cloudCreditFee = etCloudCreditFee.getText().toString();
                if (CommonUtil.isEmpty(cloudCreditFee)) {
                    showToast("请输入银联二维码1000-贷记卡手续费");
                    return;
                }
                cloudDebitFee = etCloudDebitFee.getText().toString();
                if (CommonUtil.isEmpty(cloudDebitFee)) {
                    showToast("请输入银联二维码1000-借记卡费率");
                    return;
                }
                wxFee = etWxFee.getText().toString();
                if (CommonUtil.isEmpty(wxFee)) {
                    showToast("请输入微信费率");
                    return;
                }
                aliFee = etAliFee.getText().toString();
                if (CommonUtil.isEmpty(aliFee)) {
                    showToast("请输入支付宝费率");
                    return;
                }
                // Every failure path in faceRecognition resets faceImagephoto to "", so this check
                // also blocks submission after a rejected face photo.
                if (CommonUtil.isEmpty(faceImagephoto)) {
                    showToast("请上传人脸照片");
                    return;
                }
                if (CommonUtil.isEmpty(handInIDCardPicphoto)) {
                    showToast("请上传手持照片");
                    return;
                }
                AddMember();
                break;
            case R.id.ivIdcardFront:
                // Each image case sets the target slot and chooser mode 2, then calls the
                // permissions dispatcher, which leads to getMustPermissins.
                CODE_REQUEST = CODE_FONT;
                currentOperateType = 2;
                AddMemberActivityPermissionsDispatcher.getMustPermissinsWithPermissionCheck(this);
                break;
            case R.id.sff_validity_end:
                // Tapping the expiry field first asks whether the ID is long-term; a date picker
                // is shown only when the user answers no.
                showIsLongTermDaialog(tvCerexpdate);
                break;
            case R.id.ivIdcardBack:
                CODE_REQUEST = CODE_BACK;
                currentOperateType = 2;
                AddMemberActivityPermissionsDispatcher.getMustPermissinsWithPermissionCheck(this);
                break;
            // Branch selection needs a bank code from request 100 first. That code goes out as the
            // "bankcode" extra, and the chosen branch comes back as request 200.
            case R.id.tvAssociate:
                Intent intento = new Intent(this, GetBankActivity.class);
                if(TextUtils.isEmpty(bankcode)) {
                    showToast("请先选择开户银行信息");
                    return;
                } else {
                    intento.putExtra("bankcode",bankcode);
                    startActivityForResult(intento, 200);
                }
                break;
            case R.id.ivMercCard:
                CODE_REQUEST = CODE_CARD;
                currentOperateType = 2;
                AddMemberActivityPermissionsDispatcher.getMustPermissinsWithPermissionCheck(this);
                break;
            case R.id.ivFacephoto:
                // Face capture is allowed only once a name and ID number exist, because
                // faceRecognition posts them along with the image.
                if(!TextUtils.isEmpty(certificatenumber) && !TextUtils.isEmpty(cername)) {
                    CODE_REQUEST = CODE_FACE;
                    currentOperateType = 2;
                    AddMemberActivityPermissionsDispatcher.getMustPermissinsWithPermissionCheck(this);
                } else {
                    showToast("请先上传身份证信息");
                    return;
                }
                break;
            case R.id.ivHandInphoto:
                CODE_REQUEST = CODE_HAND;
                currentOperateType = 2;
                AddMemberActivityPermissionsDispatcher.getMustPermissinsWithPermissionCheck(this);
                break;
            case R.id.ivDoorPic:
                CODE_REQUEST = CODE_DOOR;
                currentOperateType = 2;
                AddMemberActivityPermissionsDispatcher.getMustPermissinsWithPermissionCheck(this);
                break;
            case R.id.tvLocation:
                showAreaChooseDialog();
                break;
            case R.id.tvMcccode:
                showMccCodeDialog();
                break;
            case R.id.tvSettleBankName:
                // Request 100 returns the "bankcode" and "bankName" extras, which are handled in
                // onActivityResult.
                startActivityForResult(new Intent(this, GetBankActivity.class), 100);
                break;
        }
    }

    /**
     * Shows the take-or-choose dialog for one slot, where type is the CODE_ value. Taking an ID
     * front, ID back or bank card photo opens CardTakeActivity with a guide note through
     * startActivity, so no result comes back to onActivityResult for these; the PhotoEvent path
     * handles such images. Storefront, face and hand captures call SysUtil.startCamera with the
     * path and the same CODE_ number. Choosing passes that number to SysUtil.choosePhoto, matching
     * the case in onActivityResult.
     */
    private void showPhotoType(final Activity activity, final String path, final int type) {
        if (choosePhotoDialog == null)
            choosePhotoDialog = new ChoosePhotoDialog(this);
        choosePhotoDialog.setListener(new ChoosePhotoDialog.Listener() {
            @Override
            public void onTakePhoto() {
                super.onTakePhoto();
                // The File is used only by the startCamera branches for types 3, 5 and 6.
                final File file = new File(path);
                Intent intent = new Intent(activity, CardTakeActivity.class);
                switch(type) {
                    case 1:
                        intent.putExtra("note", "请将身份证正面放入框中");
                        startActivity(intent);
                        break;
                    case 2:
                        intent.putExtra("note", "请将身份证反面放入框中");
                        startActivity(intent);
                        break;
                    case 3:
                        SysUtil.startCamera(activity, file, 3);
                        break;
                    case 4:
                        intent.putExtra("note", "请将银行卡正面放入框中");
                        startActivity(intent);
                        break;
                    case 5:
                        SysUtil.startCamera(activity, file, 5);
                        break;
                    case 6:
                        SysUtil.startCamera(activity, file, 6);
                        break;
                    default:
                        break;
                }
                choosePhotoDialog.dismiss();
            }

            @Override
            public void onChoose() {
                super.onChoose();
                switch(type) {
                    case 1:
                        SysUtil.choosePhoto(activity, 1);
                        break;
                    case 2:
                        SysUtil.choosePhoto(activity, 2);
                        break;
                    case 3:
                        SysUtil.choosePhoto(activity, 3);
                        break;
                    case 4:
                        SysUtil.choosePhoto(activity, 4);
                        break;
                    case 5:
                        SysUtil.choosePhoto(activity, 5);
                        break;
                    case 6:
                        SysUtil.choosePhoto(activity, 6);
                        break;
                    default:
                        break;
                }
                choosePhotoDialog.dismiss();
            }
        });
        choosePhotoDialog.show();
    }

    //图片上送OCR识别
    private void uploadImageCert(final Bitmap imageBmp, final int type) {
        showLoading("识别中",this);
        CDPDataApi.getInstance().callCardOcrGroupApi(imageBmp, new CallBackListener() {
            @Override
            public void onSuccess(String data) {
                Log.d("AddMemberActivity",data.toString());
                dismissLoading();

                if (type == 1) {
                    dataZ = GsonUtils.getInstance().fromJson(data, IdCardOcrModel.class);
                    if (dataZ != null&& dataZ.code.equals("10000")) {
                        // A front-side result carries birthday; if it is empty, the wrong side was
                        // probably shot into the front slot, so the preview, name, ID number and
                        // cardfront are reset.
                        if (!TextUtils.isEmpty(dataZ.data.birthday)) { //身份证正反面需要分每次  再不好判断
                            name = dataZ.data.name;
                            cername = name;
                            etMercName.setText(name);
                            certificatenumber =  dataZ.data.idcard;
                            etMercIdNum.setText(certificatenumber);
                            if (imageBmp != null) {
                                ivIdcardFront.setImageBitmap(imageBmp);
                                cardfront = CommonUtil.imgToBase64(imageBmp);
                            }
                            showFromType(type);
                        } else {
                            showToast("请先拍摄身份证正面");
                            ivIdcardFront.setImageResource(R.mipmap.img_idcard_front);
                            etMercName.setText("");
                            etMercIdNum.setText("");
                            cardfront = "";
                        }
                    } else {
                        if (imageBmp != null) {
                            ivIdcardFront.setImageBitmap(imageBmp);
                            cardfront = CommonUtil.imgToBase64(imageBmp);
                        }
                        // Any response code other than "10000" keeps the image and asks whether to
                        // retake it or enter the details by hand.
                        showIDCardDialog(1);
                    }
                    if (dataZ != null) {
                        String seqNo = dataZ.seqNo;
                    }

                } else if (type == 2) {
                    dataF = GsonUtils.getInstance().fromJson(data, IdCardOcrModel.class);
                    if (dataF != null && dataF.code.equals("10000")) {
                        // timelimit holds a validity range, and the part after the first "-" is
                        // the end date. For example, "2015.06.01-2035.06.01" gives "2035.06.01",
                        // which is stored as "2035-06-01". If there is no "-", indexOf returns -1
                        // and the whole string is kept.
                        if (!TextUtils.isEmpty(dataF.data.timelimit)){
                            String a= dataF.data.timelimit;
                            cerexpdate = a.substring(a.indexOf("-")+1);
                            // "长期" (long-term) is shown as is but stored as 2099-12-31, the same
                            // value showIsLongTermDaialog uses.
                            if ("长期".equals(cerexpdate)) {
                                tvCerexpdate.setText(cerexpdate);
                                cerexpdate = "2099-12-31";
                            } else {
                                cerexpdate = cerexpdate.replace(".", "-");
                                tvCerexpdate.setText(cerexpdate);
                            }
                            if(imageBmp != null) {
                                ivIdcardBack.setImageBitmap(imageBmp);
                                cardback = CommonUtil.imgToBase64(imageBmp);
                            }
                            showFromType(type);
                        } else {
                            showToast("请拍摄身份证反面");
                            ivIdcardBack.setImageResource(R.mipmap.img_idcard_back);
                            tvCerexpdate.setText("");
                            cardback = "";
                        }
                    } else {
                        if(imageBmp!=null) {
                            ivIdcardBack.setImageBitmap(imageBmp);
                            cardback = CommonUtil.imgToBase64(imageBmp);
                        }
                        showIDCardDialog(2);
                    }
                    if (dataF != null && dataF.data!=null) {
                        String seqNo = dataF.seqNo;
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                dismissLoading();
                if (type == 1){
                    if(imageBmp!=null) {
                        ivIdcardFront.setImageBitmap(imageBmp);
                        cardfront = CommonUtil.imgToBase64(imageBmp);
                        showIDCardDialog(1);
                    } else {
                        showToast("识别失败，请重试！");
                    }
                } else if(type == 2){
                    if(imageBmp!=null) {
                        ivIdcardBack.setImageBitmap(imageBmp);
                        cardback= CommonUtil.imgToBase64(imageBmp);
                        showIDCardDialog(2);
                    } else {
                        showToast("识别失败，请重试！");
                    }
                }
            }
        });
    }

    /**
     * Bank card recognition takes two calls. This method saves the bitmap to a file, uploads it,
     * and reads an image id from the JSON "data" field. getCardData then fetches the card number
     * for that id. An empty id, a JSON error or a network exception each end in showBankDialog
     * with the scaled copy, which stores it as bankcard.
     */
    private void uploadImageCard(final Bitmap bitmap) {
        showLoading("处理中", this);
        File temp = CommonUtil.saveBitmap(bitmap,"dposagent_card_front");
        if(temp != null){
            // 800 matches the scale onActivityResult uses for bank card images, so both paths
            // encode cards at the same size.
            final Bitmap imageBmpNew = CommonUtil.getImage(temp.getPath(), 800);
            HttpUtils.RequestParam param = new HttpUtils.RequestParam();
            param.add("data", temp);
            HttpUtils.getInstance().method("")
                    .paramsDefault(param)
                    .executePost("https://file.chinadatapay.com/img/upload?appkey=YOUR_APP_KEY",
                            new HttpUtils.HttpListener() {
                        @Override
                        public void onHttpSuccess(String res) {
                            super.onHttpSuccess(res);
                            try {
                                JSONObject obj = new JSONObject(res);
                                final String imageId = obj.optString("data");
                                if (!TextUtils.isEmpty(imageId)) {
                                    getCardData(imageId, imageBmpNew);
                                } else {
                                    dismissLoading();
                                    showBankDialog(imageBmpNew);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                dismissLoading();
                                showBankDialog(imageBmpNew);
                            }
                        }
                        @Override
                        public void onException(Throwable e) {
                            super.onException(e);
                            dismissLoading();
                            showBankDialog(imageBmpNew);
                        }
        });
        } else {
            showToast("卡片保存失败请重试！");
        }
    }

    /**
     * Looks up the uploaded image by id. Code "10010" is handled as failure. Any other code is
     * accepted only if data.acc_no is non-empty; then it fills the card number, sets the preview
     * and bankcard, and reveals the card rows. A missing data object or a parse error also falls
     * back to showBankDialog.
     */
    private void getCardData(String imageId, final Bitmap bimap) {
        showLoading("处理中", this);
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("imageId",imageId);
        HttpUtils.getInstance().method("")
                .paramsDefault(param)
                .executePost("https://api.chinadatapay.com/trade/user/1986?key=YOUR_APP_KEY",
                new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String res) {
                super.onHttpSuccess(res);
                dismissLoading();
                try {
                    JSONObject obj = new JSONObject(res);
                    String code = obj.optString("code");
                    String seqno1 = obj.optString("seqNo");
                    if ("10010".equals(code)) {
                        showBankDialog(bimap);
                    } else {
                        JSONObject dataObj1 = obj.optJSONObject("data");
                        if(dataObj1!=null){
                            //  JSON数据的accNo
                            bankcardnumber = dataObj1.optString("acc_no");
                            if (CommonUtil.isEmpty(bankcardnumber)) {
                                showBankDialog(bimap);
                            } else {
                                etMercCardNum.setText(bankcardnumber);
                                ivMercCard.setImageBitmap(bimap);
                                bankcard = CommonUtil.imgToBase64(bimap);
                                showFromType(4);
                            }
                        } else {
                            showBankDialog(bimap);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showBankDialog(bimap);
                }
            }
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissLoading();
                showBankDialog(bimap);
            }
        });
    }

    /**
     * The dialog cannot be cancelled, so the user must choose. "Yes" sets the slot and mode 1, so
     * getMustPermissins opens CardTakeActivity directly. "No" asks for manual entry, clears the
     * recognised text and reveals that side's rows. The image already encoded by uploadImageCert
     * is kept in both cases.
     */
    private void showIDCardDialog(final int type) {
        if (tipIDCardDialog == null) {
            tipIDCardDialog = new TipDialog(this);
        }
        tipIDCardDialog.setCanceledOnTouchOutside(false);
        tipIDCardDialog.setCancelable(false);
        tipIDCardDialog.setConfirm("是");
        tipIDCardDialog.setCancle("否");
        if (type == 1) {
            tipIDCardDialog.setContent("身份证正面识别失败，是否重新拍照上传?");
        } else if (type == 2) {
            tipIDCardDialog.setContent("身份证反面识别失败，是否重新拍照上传?");
        }
        tipIDCardDialog.setListener(new TipDialog.Listener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                tipIDCardDialog.dismiss();
                if (type == 1) {
                    CODE_REQUEST = CODE_FONT;
                } else if (type == 2) {
                    CODE_REQUEST = CODE_BACK;
                }
                // Mode 1 skips the chooser and goes straight to the framed card capture.
                currentOperateType = 1;
                AddMemberActivityPermissionsDispatcher.getMustPermissinsWithPermissionCheck(AddMemberActivity.this);
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                tipIDCardDialog.dismiss();
                if (type == 1) {
                    showCommonDialog("请确认身份证正面已上传，然后手动输入姓名和身份证号",AddMemberActivity.this);
                    etMercName.setText("");
                    etMercIdNum.setText("");
                    showFromType(1);
                } else if(type == 2){
                    showCommonDialog("请确认身份证反面已上传，然后点击选择有效期",AddMemberActivity.this);
                    tvCerexpdate.setText("");
                    showFromType(2);
                }
            }
        });
        tipIDCardDialog.show();
    }

    /**
     * Stores the bitmap first, so the image check in onClick passes even when the card number must
     * be typed. Confirm sets only CODE_CARD and leaves currentOperateType alone. The retake
     * therefore follows its current value: 1 after any onActivityResult, otherwise the 2 set by
     * the last image tap. "No" asks for manual entry and reveals the card rows.
     */
    private void showBankDialog(Bitmap bmp){
        if (tipBankDialog == null)
            tipBankDialog = new TipDialog(this);
        if(bmp!=null) {
            ivMercCard.setImageBitmap(bmp);
            bankcard = CommonUtil.imgToBase64(bmp);
        }
        tipBankDialog.setCanceledOnTouchOutside(false);
        tipBankDialog.setCancelable(false);
        tipBankDialog.setConfirm("是");
        tipBankDialog.setCancle("否");
        tipBankDialog.setContent("卡号识别失败，是否重新拍照上传?");
        tipBankDialog.setListener(new TipDialog.Listener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                tipBankDialog.dismiss();
                CODE_REQUEST = CODE_CARD;
                AddMemberActivityPermissionsDispatcher.getMustPermissinsWithPermissionCheck(AddMemberActivity.this);
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                tipBankDialog.dismiss();
                showCommonDialog("请确认结算卡正面已上传，然后手动输入卡号",AddMemberActivity.this);
                showFromType(4);
            }
        });
        tipBankDialog.show();
    }


    /**
     * Reached through the permissions dispatcher once the check passes. In mode 1 it opens
     * CardTakeActivity with a guide note for the front, back or bank card slot; other slots do
     * nothing in this mode. In mode 2 it builds a fresh time-stamped path so each capture gets its
     * own file, then opens the chooser.
     */
    void getMustPermissins() {
        Intent intent;
        String digest;
        if (currentOperateType == 1) {
            //身份证正面
            if (CODE_REQUEST == CODE_FONT) {
                intent = new Intent(this, CardTakeActivity.class);
                intent.putExtra("note", "请将身份证正面放入框中");
                startActivity(intent);
            } else if (CODE_REQUEST == CODE_BACK) {
                intent = new Intent(this, CardTakeActivity.class);
                intent.putExtra("note", "请将身份证反面放入框中");
                startActivity(intent);
            } else if (CODE_REQUEST == CODE_CARD) {
                intent = new Intent(this, CardTakeActivity.class);
                intent.putExtra("note", "请将银行卡正面放入框中");
                startActivity(intent);
            }
        } else if (currentOperateType == 2) {
            // The current time in milliseconds, as a string, names the file that
            // getExternalDirectory turns into currentPath.
            digest = String.valueOf(System.currentTimeMillis());
            currentPath = CommonUtil.getExternalDirectory(digest);
            showPhotoType(this, currentPath, CODE_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each image case follows the same pattern. No content URI means the camera wrote to
        // currentPath; otherwise the gallery URI is resolved to a file path. Glide previews the
        // image at once, while a worker thread scales and encodes it and posts any follow-up call
        // back to the UI thread.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CODE_FONT:
                    if (data == null || data.getData() == null) {
                        GlideApp.with(this).load(currentPath).into(ivIdcardFront);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // ID images are scaled with 400. cardfront is set here first and
                                // set again by uploadImageCert once OCR answers.
                                cardfrontPic = CommonUtil.getImage(currentPath,400);
                                cardfront = CommonUtil.imgToBase64(cardfrontPic);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        uploadImageCert(cardfrontPic, CODE_FONT);
                                    }
                                });
                            }
                        }).start();
                    } else {
                        final String finalPhotoPath = RealPathFromUriUtils.getRealPathFromUri(this, data.getData());
                        GlideApp.with(this).load(finalPhotoPath).into(ivIdcardFront);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                cardfrontPic = CommonUtil.getImage(finalPhotoPath,400);
                                cardfront = CommonUtil.imgToBase64(cardfrontPic);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        uploadImageCert(cardfrontPic, CODE_FONT);
                                    }
                                });
                            }
                        }).start();
                    }
                    break;
                case CODE_BACK:
                    if (data == null || data.getData() == null) {
                        GlideApp.with(this).load(currentPath).into(ivIdcardBack);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                cardbackPic = CommonUtil.getImage(currentPath,400);
                                cardback = CommonUtil.imgToBase64(cardbackPic);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        uploadImageCert(cardbackPic, CODE_BACK);
                                    }
                                });
                            }
                        }).start();
                    } else {
                        final String finalPhotoPath = RealPathFromUriUtils.getRealPathFromUri(this, data.getData());
                        GlideApp.with(this).load(finalPhotoPath).into(ivIdcardBack);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                cardbackPic = CommonUtil.getImage(finalPhotoPath,400);
                                cardback = CommonUtil.imgToBase64(cardbackPic);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        uploadImageCert(cardbackPic, CODE_BACK);
                                    }
                                });
                            }
                        }).start();
                    }
                    break;
                case CODE_CARD:
                    if (data == null || data.getData() == null) {
                        GlideApp.with(this).load(currentPath).into(ivMercCard);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Bank card images use 800, then go through uploadImageCard, which
                                // saves and uploads the scaled bitmap.
                                bankcardPic = CommonUtil.getImage(currentPath,800);
                                bankcard = CommonUtil.imgToBase64(bankcardPic);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        uploadImageCard(bankcardPic);
                                    }
                                });
                            }
                        }).start();
                    } else {
                        final String finalPhotoPath = RealPathFromUriUtils.getRealPathFromUri(this, data.getData());
                        GlideApp.with(this).load(finalPhotoPath).into(ivMercCard);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                bankcardPic = CommonUtil.getImage(finalPhotoPath,800);
                                bankcard = CommonUtil.imgToBase64(bankcardPic);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        uploadImageCard(bankcardPic);
                                    }
                                });
                            }
                        }).start();
                    }
                    break;
                case CODE_FACE:
                    if (data == null || data.getData() == null) {
                        GlideApp.with(this).load(currentPath).into(ivFacephoto);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // faceRecognition is called only when encoding produced a
                                // non-empty string; otherwise no check runs and faceImagephoto
                                // stays empty, which blocks submission.
                                faceImagephotoPic = CommonUtil.getImage(currentPath);
                                faceImagephoto = CommonUtil.imgToBase64(faceImagephotoPic);
                                if(!TextUtils.isEmpty(faceImagephoto)) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            faceRecognition();
                                        }
                                    });
                                }
                            }
                        }).start();
                    } else {
                        final String finalPhotoPath = RealPathFromUriUtils.getRealPathFromUri(this, data.getData());
                        GlideApp.with(this).load(finalPhotoPath).into(ivFacephoto);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                faceImagephotoPic = CommonUtil.getImage(finalPhotoPath);
                                faceImagephoto = CommonUtil.imgToBase64(faceImagephotoPic);
                                if(!TextUtils.isEmpty(faceImagephoto)) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            faceRecognition();
                                        }
                                    });
                                }
                            }
                        }).start();
                    }
                    break;
                case CODE_HAND:
                    if (data == null || data.getData() == null) {
                        GlideApp.with(this).load(currentPath).into(ivHandInphoto);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Hand-held and storefront images have no follow-up call; their
                                // string is set only when the thread finishes, so a submit made
                                // right away can still find it empty.
                                handInIDCardPicphotoPic = CommonUtil.getImage(currentPath);
                                handInIDCardPicphoto = CommonUtil.imgToBase64(handInIDCardPicphotoPic);
                            }
                        }).start();
                    } else {
                        final String finalPhotoPath = RealPathFromUriUtils.getRealPathFromUri(this, data.getData());
                        GlideApp.with(this).load(finalPhotoPath).into(ivHandInphoto);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                handInIDCardPicphotoPic = CommonUtil.getImage(finalPhotoPath);
                                handInIDCardPicphoto = CommonUtil.imgToBase64(handInIDCardPicphotoPic);
                            }
                        }).start();
                    }
                    break;
                case CODE_DOOR:
                    if (data == null || data.getData() == null) {
                        GlideApp.with(this).load(currentPath).into(ivDoorPic);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                storeheadphotoPic = CommonUtil.getImage(currentPath);
                                storeheadphoto = CommonUtil.imgToBase64(storeheadphotoPic);
                            }
                        }).start();
                    } else {
                        final String finalPhotoPath = RealPathFromUriUtils.getRealPathFromUri(this, data.getData());
                        GlideApp.with(this).load(finalPhotoPath).into(ivDoorPic);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                storeheadphotoPic = CommonUtil.getImage(finalPhotoPath);
                                storeheadphoto = CommonUtil.imgToBase64(storeheadphotoPic);

                            }
                        }).start();
                    }
                    // Runs right away rather than after the worker thread, so the storefront rows
                    // appear even before encoding finishes.
                    showFromType(3);
                    break;
                // Results from GetBankActivity: 100 carries the chosen bank, and 200 carries the
                // chosen branch.
                case 100:
                    if (data != null) {
                        bankcode = data.getStringExtra("bankcode");
                        tvSettleBankName.setText(data.getStringExtra("bankName"));
                    }
                    break;
                case 200:
                    if (data != null) {
                        branchbankcode = data.getStringExtra("branchbankcode");
                        tvAssociate.setText(data.getStringExtra("branchbankname"));
                    }
                default:
                    break;
            }
        } else if (requestCode == CODE_DOOR || requestCode == CODE_FACE || requestCode == CODE_HAND) {
            MediaScannerConnection.scanFile(this, new String[]{
                    currentPath}, null, null);
        }
        // Resetting to 1 after every result means retakes offered by showIDCardDialog and
        // showBankDialog open CardTakeActivity directly.
        currentOperateType = 1;
    }

    /**
     * Posts the "AddMember" action. Text values go through add, while the five images go through
     * addNotSignString. The face image itself is not sent; only the RecID from faceRecognition is.
     * BodyID comes from the stored login data. The server message is always shown as a toast. On
     * status "00", finish is delayed 1500 ms so the message stays visible.
     */
    private void AddMember(){
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        param.add("Name", cername);
        param.add("CertificateNumber", certificatenumber);
        param.addNotSignString("IDCardFrontPic", cardfront);
        param.addNotSignString("IDCardBackPic", cardback);
        param.addNotSignString("HandInIDCardPic", handInIDCardPicphoto);
        param.addNotSignString("BankCardPic", bankcard);
        param.addNotSignString("DoorPic", storeheadphoto);
        param.add("MerchantName", merchantmame);
        param.add("CerExpDate", cerexpdate);
        param.add("BankCardNumber", bankcardnumber);
        param.add("ProvinceCode", provinceCode);
        param.add("CityCode", cityCode);
        param.add("CountyCode", countyCode);
        param.add("DetailAddress", detailAddress);
        param.add("BankCode", bankcode);
        param.add("BranchBankID", branchbankcode);
        param.add("Mobile", mobile);
        param.add("MccCode", mcccode);
        //商户费率
        param.add("DebitFee",debitFee);//借记卡
        param.add("DebitFeeLimit",debitFeeLimit);//借记卡封顶
        param.add("CreditFee",creditFee);//贷记卡
        param.add("CloudCreditFee",cloudCreditFee);//银联二维码（贷）
        param.add("CloudDebitFee", cloudDebitFee);//银联二维码（借）
        param.add("WxFee", wxFee);//微信
        param.add("AliFee", aliFee);//支付宝
        param.add("RecID", recID);
        param.add("ReservedMobile", reservedmobile);
        showLoading("请稍后",this);
        HttpUtils.getInstance().method("AddMember")
                .params(param)
                .executePost("https://api.agent.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onHttpSuccess(String res) {
                        super.onHttpSuccess(res);
                        dismissLoading();
                        ResponseResult responseResult = GsonUtil.GsonToBean(res, ResponseResult.class);
                        showToast(responseResult.getMsg());
                        if("00".equals(responseResult.getStatus())) {
                            idetifyNext.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1500);
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        dismissLoading();
                    }
                });
    }

    /**
     * 人脸识别
     */
    private void faceRecognition() {
        // Sends the face image with the name and ID number. Only status "00" with a non-empty
        // RecID counts as success. Every other outcome, including a network exception, clears
        // faceImagephoto and resets the preview, so onClick will ask for the face photo again.
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        param.add("CertificateNumber", certificatenumber);
        param.add("Name", cername);
        //参数组装
        param.addNotSignString("Image", faceImagephoto);
        showLoading("请稍后", this);
        HttpUtils.getInstance().method("FaceRecognition")
                .params(param)
                .executePost("https://api.agent.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        dismissLoading();
                        showToast("识别失败，请重新上传");
                        faceImagephotoPic = null;
                        faceImagephoto = "";
                        ivFacephoto.setImageResource(R.mipmap.n_self_identify);
                    }

                    @Override
                    public void onHttpSuccess(String res) {
                        super.onHttpSuccess(res);
                        dismissLoading();
                        QzFaceRecResponse faceResponse = GsonUtil.GsonToBean(res, QzFaceRecResponse.class);
                        if ("00".equals(faceResponse.getStatus())) {
                            recID = faceResponse.getData().getRecID();
                            if(TextUtils.isEmpty(recID)) {
                                showToast("识别失败，请重新上传");
                                faceImagephotoPic = null;
                                faceImagephoto = "";
                                ivFacephoto.setImageResource(R.mipmap.n_self_identify);
                            }
                        } else {
                            showToast(faceResponse.getMsg() + "，请重新上传");
                            faceImagephotoPic = null;
                            faceImagephoto = "";
                            ivFacephoto.setImageResource(R.mipmap.n_self_identify);
                        }
                    }
                });
    }

    /**
     * 选择是否长期对话框
     */
    private void showIsLongTermDaialog(final TextView tv) {
        // "Yes" stores the "长期" label and the value 2099-12-31. "No" opens a date picker seeded
        // from today's date.
        if (tipDialog == null) {
            tipDialog = new TipDialog(this);
        }
        tipDialog.setTitle("选择");
        tipDialog.setContent("请确认到期日是否为长期?");
        tipDialog.setConfirm("是");
        tipDialog.setCancle("否");
        tipDialog.setListener(new TipDialog.Listener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                tipDialog.dismiss();
                if (tv.getId() == R.id.sff_validity_end) {
                    tvCerexpdate.setText("长期");
                    cerexpdate = "2099-12-31";
                }
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                tipDialog.dismiss();
                List<Integer> ymd = TimeUtil.getDateForString(TimeUtil.getStringDateShort());
                showDateDialog(ymd, tv);
            }
        });
        tipDialog.show();
    }

    /**
     * 弹出日期选择
     *
     * @param ymd
     * @param tvDate
     */
    private void showDateDialog(List<Integer> ymd, final TextView tvDate) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                // Month and day are zero-padded, so {2035, 6, 1} becomes "2035-06-01". Only the
                // expiry view also updates cerexpdate.
                String time = date[0] + "-"
                        + (date[1] > 9 ? date[1] : "0" + date[1]) + "-"
                        + (date[2] > 9 ? date[2] : "0" + date[2]) + "";
                tvDate.setText(time);
                if (tvDate.getId() == R.id.sff_validity_end) {
                    cerexpdate = time;
                }
            }
        })
                .setSelectYear(ymd.get(0) - 1)
                .setSelectMonth(ymd.get(1) - 1)
                .setSelectDay(ymd.get(2) - 1);
        builder.create().show();
    }

    /**
     * 选择商户类别
     */
    private void showMccCodeDialog() {
        // The dialog is reused and its listener replaced on each show. Only code and champsName
        // are used: code becomes mcccode for validation and submission, and champsName becomes the
        // label.
        if (dialogChooseMcc == null) dialogChooseMcc = new DialogChooseMcc(this);
        dialogChooseMcc.setListener(new DialogChooseMcc.Listener() {
            @Override
            public void onConfirm(String provinceName, String cityName, String champsName, String code) {
                super.onConfirm(provinceName, cityName, champsName, code);
                mcccode = code;
                tvMcccode.setText(champsName);
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
            }
        });
        dialogChooseMcc.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to the dispatcher lets it finish the check begun in onClick or the retry
        // dialogs, and continue to getMustPermissins.
        AddMemberActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void refCameraPermission() {
        // Shows the permission-settings prompt for camera and storage read/write.
        showPermissionSettingDialog("相机和内存卡读写", this);
    }

    /**
     * 选择地区
     */
    private void showAreaChooseDialog() {
        if (dialogChooseArea == null) {
            dialogChooseArea = new DialogChooseArea(this);
        }
        dialogChooseArea.setListener(new DialogChooseArea.Listener() {
            @Override
            public void onConfirm(String provinceName, String cityname, String countyname, String provinceCode, String cityCode, String countyCode) {
                // address is only checked for being non-empty; AddMember sends the province, city
                // and county codes. The label shows only the county when the city and county names
                // match, so a city "A" with county "A" shows "A"; otherwise it shows "city
                // county".
                address = provinceName+ cityname + countyname;
                AddMemberActivity.this.cityname = cityname;
                AddMemberActivity.this.countyname = countyname;
                AddMemberActivity.this.provinceCode = provinceCode;
                AddMemberActivity.this.cityCode = cityCode;
                AddMemberActivity.this.countyCode = countyCode;
                if(cityname.equals(countyname)){
                    tvLocation.setText(String.format("%s", AddMemberActivity.this.countyname));
                }else{
                    tvLocation.setText(String.format("%s %s", cityname, AddMemberActivity.this.countyname));
                }
            }
        });
        dialogChooseArea.show();
    }
}

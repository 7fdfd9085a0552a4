/*
 * Shows and edits an organization's base profile: its type, name, contact details, address, ID
 * card photos and, for type "1", legal-person and business-license data. When
 * AgtManageActivity.isNewAdd is false, afterOnCreate and pull-to-refresh call getOrgInfo. Its
 * result goes through setData into both the public String fields and the views, and the form is
 * locked unless isQwnLevel is set. Tapping an ID card image checks permissions and opens
 * CardTakeActivity. The PhotoEvent that comes back over EventBus is rotated, cropped,
 * Base64-encoded and uploaded, and the returned address is kept and shown. tvNext runs verifyData
 * and, if it passes, asks AgtManageActivity to show the next fragment.
 */
package com.braralia.dposagent.ui.ui_qz.agtmanage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dianyin.datepick.DatePickerDialogNormal;
import com.braralia.dposagent.DataTreasure.event.PhotoEvent;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseFragment;
import com.braralia.dposagent.dialog.TipDialog;
import com.braralia.dposagent.glide.GlideApp;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.qz.OrgInfoResponse;
import com.braralia.dposagent.response.qz.UploadFilesResponse;
import com.braralia.dposagent.ui.agent.CardTakeActivity;
import com.braralia.dposagent.ui.ui_qz.dialog.OrgPropertyDialog;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.ImageUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.utils.TimeUtil;
import com.braralia.dposagent.widget.ClearEditText;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AgtBaseFragment extends BaseFragment {
    /**
     * Pull-to-refresh is enabled only when editing an existing organization; onSetListener decides
     * this from AgtManageActivity.isNewAdd.
     */
    @Inject(R.id.refresh)
    SwipeRefreshLayout refresh;
    @Inject(R.id.tvOrgType)
    TextView tvOrgType;
    @Inject(R.id.etOrgName)
    ClearEditText etOrgName;
    @Inject(R.id.ivIdcardFront)
    ImageView ivIdcardFront;
    @Inject(R.id.ivIdcardBack)
    ImageView ivIdcardBack;
    @Inject(R.id.etContactPersonal)
    ClearEditText etContactPersonal;
    @Inject(R.id.etCertificateNumber)
    ClearEditText etCertificateNumber;
    @Inject(R.id.etMobileTelphone)
    ClearEditText etMobileTelphone;
    @Inject(R.id.etEmail)
    ClearEditText etEmail;
    @Inject(R.id.etAddress)
    ClearEditText etAddress;
    /**
     * Holds the legal-person and license inputs. verifyData checks them only while orgProperty is
     * "1" and this block is visible, so hiding it also skips those checks.
     */
    @Inject(R.id.llLegalInfo)
    LinearLayout llLegalInfo;
    @Inject(R.id.etLegalName)
    ClearEditText etLegalName;
    @Inject(R.id.etLegalCertificateNumber)
    TextView etLegalCertificateNumber;
    @Inject(R.id.etLegalCertificateBegin)
    TextView etLegalCertificateBegin;
    @Inject(R.id.etLegalCertificateEnd)
    TextView etLegalCertificateEnd;
    @Inject(R.id.etBusinessLicense)
    TextView etBusinessLicense;
    @Inject(R.id.etBusinessLicenseBegin)
    TextView etBusinessLicenseBegin;
    @Inject(R.id.etBusinessLicenseEnd)
    TextView etBusinessLicenseEnd;
    @Inject(R.id.tvNext)
    TextView tvNext;

    private OrgPropertyDialog orgPropertyDialog;
    private TipDialog tipDialog;

    /**
     * Form values. verifyData fills most of them from the views, and setData fills them from the
     * server. legalCertificateEnd and businessLicenseEnd are never read back from their views,
     * because those views may show the long-term label while the field holds the fixed far-future
     * date. The two image addresses are set only by setData and the upload callback.
     */
    public String orgProperty, orgName, contactPersonal, certificateNumber, mobileTelphone, email, address, legalName, legalCertificateNumber,
            legalCertificateBegin, legalCertificateEnd, businessLicense, businessLicenseBegin, businessLicenseEnd,
            idCardFrontAddress, idCardReverseAddress;
    /**
     * 1 means front, 2 means back. It is set before the camera opens and read again when the photo
     * event and the upload arrive, so a later tap on the other image changes which side an earlier
     * photo is uploaded as.
     */
    private int currentImgType = 1;
    Intent intent = null;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.fragment_qz_agt_base);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Only an existing organization is loaded; a new one starts with an empty form.
        if (!AgtManageActivity.isNewAdd) {
            getOrgInfo();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Photo events reach onPhotoTake only between this call and onInVisible. The two calls
        // must stay paired, since EventBus throws when an already registered subscriber registers
        // again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onInVisible() {
        super.onInVisible();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSetListener() {
        if (!AgtManageActivity.isNewAdd) {
            // Refreshing re-runs getOrgInfo, and both of its callbacks stop the spinner.
            refresh.setEnabled(true);
            refresh.setColorSchemeResources(R.color.tab_color_bottom_other);
            refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    getOrgInfo();
                }
            });
        } else {
            refresh.setEnabled(false);
        }

        etLegalCertificateBegin.setOnClickListener(this);
        etLegalCertificateEnd.setOnClickListener(this);
        etBusinessLicenseBegin.setOnClickListener(this);
        etBusinessLicenseEnd.setOnClickListener(this);
        ivIdcardFront.setOnClickListener(this);
        ivIdcardBack.setOnClickListener(this);
        etBusinessLicenseEnd.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        tvOrgType.setOnClickListener(this);
        // The legal block starts hidden; showRateTypeDialog or setData reveals it for type "1".
        llLegalInfo.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.etLegalCertificateBegin:
                // Start dates open the date picker directly, preset to today as returned by
                // TimeUtil.
                showDateDialog(TimeUtil.getDateForString(TimeUtil.getStringDateShort()), etLegalCertificateBegin);
                break;
            case R.id.etLegalCertificateEnd:
                // End dates first ask whether the date is long-term; answering no falls through to
                // the same date picker.
                showIsLongTermDaialog(etLegalCertificateEnd);
                break;
            case R.id.etBusinessLicenseBegin:
                showDateDialog(TimeUtil.getDateForString(TimeUtil.getStringDateShort()), etBusinessLicenseBegin);
                break;
            case R.id.etBusinessLicenseEnd:
                showIsLongTermDaialog(etBusinessLicenseEnd);
                break;
            case R.id.ivIdcardFront:
                // The image type is recorded before the permission check because getAgtBaseImgData
                // may run later, from the permission result, and still needs it.
                currentImgType = 1;
                AgtBaseFragmentPermissionsDispatcher.getAgtBaseImgDataWithPermissionCheck(this);
                break;
            case R.id.ivIdcardBack:
                currentImgType = 2;
                AgtBaseFragmentPermissionsDispatcher.getAgtBaseImgDataWithPermissionCheck(this);
                break;
            case R.id.tvOrgType:
                showRateTypeDialog();
                break;
            case R.id.tvNext:
                // The next fragment is shown only when every required field passes; otherwise
                // verifyData has already shown a toast.
                if (verifyData()) {
                    ((AgtManageActivity) requireActivity()).showAgtSettFragment();
                }
                break;
        }
    }

    /**
     * Checks the fields in screen order and stops at the first missing one, so each tap shows at
     * most one message. TextUtils.isEmpty treats null and zero length as missing, so a value of
     * only spaces passes. The photo checks read the upload addresses, not the image views.
     */
    public boolean verifyData() {
        if (TextUtils.isEmpty(idCardFrontAddress)) {
            showToast("请上传身份证正面照");
            return false;
        }
        if (TextUtils.isEmpty(idCardReverseAddress)) {
            showToast("请上传身份证反面照");
            return false;
        }
        // The type is checked by the label text; orgProperty itself is read only in the
        // legal-block check below.
        if (TextUtils.isEmpty(tvOrgType.getText().toString())) {
            showToast("请选择机构性质");
            return false;
        }
        orgName = etOrgName.getText().toString();
        if (TextUtils.isEmpty(orgName)) {
            showToast("请输入服务商名称");
            return false;
        }

        contactPersonal = etContactPersonal.getText().toString();
        if (TextUtils.isEmpty(contactPersonal)) {
            showToast("请输入联系人姓名");
            return false;
        }

        certificateNumber = etCertificateNumber.getText().toString();
        if (TextUtils.isEmpty(certificateNumber)) {
            showToast("请输入联系人身份证件号码");
            return false;
        }

        mobileTelphone = etMobileTelphone.getText().toString();
        if (TextUtils.isEmpty(mobileTelphone)) {
            showToast("请输入联系人手机号");
            return false;
        }

        email = etEmail.getText().toString();
        if (TextUtils.isEmpty(email)) {
            showToast("请输入邮箱");
            return false;
        }

        address = etAddress.getText().toString();
        if (TextUtils.isEmpty(address)) {
            showToast("请输入地址");
            return false;
        }

        // The extra checks run only for organization type "1" while the legal block is shown.
        if (orgProperty.equals("1") && llLegalInfo.getVisibility() == View.VISIBLE) {
            legalName = etLegalName.getText().toString();
            if (TextUtils.isEmpty(legalName)) {
                showToast("请输入法人姓名");
                return false;
            }
            legalCertificateNumber = etLegalCertificateNumber.getText().toString();
            if (TextUtils.isEmpty(legalCertificateNumber)) {
                showToast("请输入法人证件号码");
                return false;
            }
            legalCertificateBegin = etLegalCertificateBegin.getText().toString();
            if (TextUtils.isEmpty(legalCertificateBegin)) {
                showToast("请选择法人证件开始日期");
                return false;
            }
            // The end dates are checked on the fields, not the views, because a long-term end
            // shows a label while the field holds the fixed far-future date.
            if (TextUtils.isEmpty(legalCertificateEnd)) {
                showToast("请选择法人证件结束日期");
                return false;
            }

            businessLicense = etBusinessLicense.getText().toString();
            if (TextUtils.isEmpty(businessLicense)) {
                showToast("请输入营业执照号");
                return false;
            }

            businessLicenseBegin = etBusinessLicenseBegin.getText().toString();
            if (TextUtils.isEmpty(businessLicenseBegin)) {
                showToast("请选择营业执照开始日期");
                return false;
            }
            if (TextUtils.isEmpty(businessLicenseEnd)) {
                showToast("请选择营业执照结束日期");
                return false;
            }
        }
        return true;
    }

    @Subscribe
    public void onPhotoTake(PhotoEvent event) {
        // Only photo types 1 and 2 are handled; any other PhotoEvent posted on the bus is ignored
        // here.
        if (event.type == 1 || event.type == 2) {
            renderTakePhoto(event.datas, event.type, event.isCrop);
        }
    }

    /**
     * Turns the raw camera bytes into an upright, scaled-down crop and uploads it as the side
     * named by currentImgType. The event's type and isCrop values are passed in but not used for
     * the choice.
     */
    private void renderTakePhoto(byte[] datas, int type, boolean isCrop) {
        Bitmap bitmap = ImageUtil.Bytes2Bimap(datas);
        Matrix mtx = new Matrix();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        // The rotation is by 90 degrees, which swaps width and height, and then both sides are
        // scaled to 65 percent. A 2000x1500 frame therefore becomes 975 wide and 1300 high.
        mtx.setRotate(90);
        mtx.postScale(0.65f, 0.65f);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);

        int b_w = bitmap.getWidth();
        int b_h = bitmap.getHeight();

        // For a 975x1300 bitmap: cutHeight = 975*8/9 = 866 and cutWidth = (int)(866/1.58) = 548.
        // Then x = (975-866)/2 = 54 and y = (int)(752/3.28) = 229. The width is w1 = 1841/2 - 54 =
        // 866 and the height is h1 = (int)(1848/2.48) - 229 = 516. The crop is 866x516 starting at
        // (54,229), with integer division truncating at each step.
        int cutHeight = b_w * 8 / 9;
        int cutWidth = (int) (cutHeight / 1.58);
        int x = (b_w - cutHeight) / 2;
        int y = (int) ((b_h - cutWidth) / 3.28);
        int w1 = (b_w + cutHeight) / 2 - x;
        int h1 = (int) ((b_h + cutWidth) / 2.48) - y;
        bitmap = Bitmap.createBitmap(bitmap, x, y, w1, h1);

        String imgStr = CommonUtil.imgToBase64(bitmap);

        // A currentImgType other than 1 or 2 produces a bitmap that is never uploaded.
        switch (currentImgType) {
            case 1:
                UploadFiles("1", imgStr, bitmap);
                break;
            case 2:
                UploadFiles("2", imgStr, bitmap);
                break;
        }
    }

    /**
     * Posts the Base64 image and shows a loading dialog, which both callbacks dismiss. On status
     * "00" with at least one item, the first item's address becomes the front or back address,
     * depending on imgType, and is loaded into the matching view. An empty list returns without a
     * toast and keeps any earlier address. Any parse or display error is only printed.
     */
    private void UploadFiles(String imgType, String imgStr, Bitmap bp) {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("Fileype", "2");
        params.addNotSignString("FileBase64", imgStr);
        showLoading("请稍后", getLifecycleActivity());
        HttpUtils.getInstance().params(params)
                .executePost("https://upload.example/App/Api/Upload.ashx?action=UploadFiles", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String test) {
                        super.onHttpSuccess(test);
                        dismissLoading();
                        try {
                            UploadFilesResponse responseDto = GsonUtil.GsonToBean(test, UploadFilesResponse.class);
                            if ("00".equals(responseDto.getStatus())) {
                                List<UploadFilesResponse.DataBean> list = responseDto.getData();
                                // A success status with no items counts as nothing uploaded, so
                                // verifyData will still ask for this photo.
                                if (list.size() == 0) {
                                    return;
                                }
                                showToast("上传成功");

                                if ("1".equals(imgType)) {
                                    idCardFrontAddress = list.get(0).getAddress();
                                    GlideApp.with(requireActivity()).load(idCardFrontAddress).into(ivIdcardFront);
                                }
                                if ("2".equals(imgType)) {
                                    idCardReverseAddress = list.get(0).getAddress();
                                    GlideApp.with(requireActivity()).load(idCardReverseAddress).into(ivIdcardBack);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Asks whether the end date is long-term. The single dialog is reused, and its listener is
     * replaced on each call, so the captured tv is the view tapped most recently. Confirming
     * stores the fixed far-future date in the matching field and shows the long-term label.
     * Dismissing opens the date picker for the same view instead.
     */
    private void showIsLongTermDaialog(TextView tv) {

        if (tipDialog == null) {
            tipDialog = new TipDialog(getLifecycleActivity());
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
                // Views are matched by id; any other view leaves both fields unchanged.
                if (R.id.etLegalCertificateEnd == tv.getId()) {
                    etLegalCertificateEnd.setText("长期");
                    legalCertificateEnd = "2099-12-31";
                } else if (R.id.etBusinessLicenseEnd == tv.getId()) {
                    etBusinessLicenseEnd.setText("长期");
                    businessLicenseEnd = "2099-12-31";
                }
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                tipDialog.dismiss();
                showDateDialog(TimeUtil.getDateForString(TimeUtil.getStringDateShort()), tv);
            }
        });
        tipDialog.show();
    }

    /**
     * 显示日期选择器
     *
     * @param currentDate 当前日期
     * @param tvDate      日期的TextView
     */
    private void showDateDialog(final List<Integer> currentDate, TextView tvDate) {
        // Each component of the preset date is passed to the builder minus one.
        DatePickerDialogNormal.Builder builder = new DatePickerDialogNormal.Builder(getLifecycleActivity());
        builder.setOnDateSelectedListener(new DatePickerDialogNormal.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] dateArray) {
                // The month and day get a leading zero when below 10, so month 3 and day 7 become
                // "-03-07", while 10 to 12 and 10 to 31 are written as they are. The year is not
                // padded.
                String dateResult = dateArray[0] + "-"
                        + (dateArray[1] > 9 ? dateArray[1] : "0" + dateArray[1]) + "-"
                        + (dateArray[2] > 9 ? dateArray[2] : "0" + dateArray[2]);
                tvDate.setText(dateResult);
                // The chosen date also goes into the field matching the view. For the end dates
                // this field is what verifyData checks, and it replaces an earlier long-term
                // value.
                switch (tvDate.getId()) {
                    case R.id.etLegalCertificateBegin:
                        legalCertificateBegin = dateResult;
                        break;
                    case R.id.etLegalCertificateEnd:
                        legalCertificateEnd = dateResult;
                        break;
                    case R.id.etBusinessLicenseBegin:
                        businessLicenseBegin = dateResult;
                        break;
                    case R.id.etBusinessLicenseEnd:
                        businessLicenseEnd = dateResult;
                        break;
                }
            }
        }).setSelectYear(currentDate.get(0) - 1)
                .setSelectMonth(currentDate.get(1) - 1)
                .setSelectDay(currentDate.get(2) - 1);
        builder.create().show();
    }

    /**
     * 选择机构性质
     */
    private void showRateTypeDialog() {
        // The dialog is created once; its listener is reattached on each opening.
        if (orgPropertyDialog == null) {
            orgPropertyDialog = new OrgPropertyDialog(getLifecycleActivity());
        }

        orgPropertyDialog.setListener(new OrgPropertyDialog.Listener() {
            @Override
            public void onConfirm(String str, String value) {
                super.onConfirm(str, value);
                orgProperty = value;
                tvOrgType.setText(str);
                // Choosing "1" shows the legal block; any other value hides it, which also turns
                // off the legal checks in verifyData.
                llLegalInfo.setVisibility(value.equals("1") ? View.VISIBLE : View.GONE);
                orgPropertyDialog.dismiss();
            }
        });
        orgPropertyDialog.show();
    }

    // -------------------------------------------------------网络请求----------------------------------------------------
    private void getOrgInfo() {
        // Requests the organization by the logged-in user's BodyID and AgtManageActivity.orgID;
        // IsSD is sent as "0" only when isQwnLevel is set. The spinner stops on both outcomes.
        // Status "00" with non-null data fills the form, and any other status shows the server
        // message.
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        params.add("OrgID", AgtManageActivity.orgID);
        if (AgtManageActivity.isQwnLevel) {
            params.add("IsSD", "0");
        }
        HttpUtils.getInstance().method("GetOrgInfo").params(params)
                .executePost("https://agent.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        refresh.setRefreshing(false);
                    }

                    @Override
                    public void onHttpSuccess(String test) {
                        super.onHttpSuccess(test);
                        refresh.setRefreshing(false);
                        OrgInfoResponse responseDto = GsonUtil.GsonToBean(test, OrgInfoResponse.class);
                        if ("00".equals(responseDto.getStatus())) {
                            if (responseDto.getData() != null) {
                                setData(responseDto.getData());
                            }
                        } else {
                            showToast(responseDto.getMsg());
                        }
                    }
                });
    }

    /**
     * Copies the server record into the fields and views. An exception at any step stops the
     * filling there and is only printed, leaving later views as they were.
     */
    private void setData(OrgInfoResponse.DataBean bean) {
        try {
            orgProperty = bean.getOrgProperty();
            tvOrgType.setText(orgProperty.equals("1") ? "企业" : "个人");
            orgName = bean.getOrgName();
            etOrgName.setText(orgName);
            contactPersonal = bean.getContactPersonal();
            etContactPersonal.setText(contactPersonal);
            certificateNumber = bean.getCertificateNumber();
            etCertificateNumber.setText(certificateNumber);
            mobileTelphone = bean.getMobileTelphone();
            etMobileTelphone.setText(mobileTelphone);
            email = bean.getEmail();
            etEmail.setText(email);
            address = bean.getAddress();
            etAddress.setText(address);

            if (orgProperty.equals("1")) {
                llLegalInfo.setVisibility(View.VISIBLE);
                legalName = bean.getLegalName();
                etLegalName.setText(legalName);
                legalCertificateNumber = bean.getLegalCertificateNumber();
                etLegalCertificateNumber.setText(legalCertificateNumber);
                legalCertificateBegin = bean.getLegalCertificateBegin();
                etLegalCertificateBegin.setText(legalCertificateBegin);
                legalCertificateEnd = bean.getLegalCertificateEnd();
                // An end date containing the fixed far-future date is shown as the long-term
                // label, while the field keeps the raw server value for verifyData.
                etLegalCertificateEnd.setText(legalCertificateEnd.contains("2099-12-31") ? "长期" : legalCertificateEnd);
                businessLicense = bean.getBusinessLicense();
                etBusinessLicense.setText(businessLicense);
                businessLicenseBegin = bean.getBusinessLicenseBegin();
                etBusinessLicenseBegin.setText(businessLicenseBegin);
                businessLicenseEnd = bean.getBusinessLicenseEnd();
                etBusinessLicenseEnd.setText(businessLicenseEnd.contains("2099-12-31") ? "长期" : businessLicenseEnd);
            } else {
                llLegalInfo.setVisibility(View.GONE);
            }
            // Addresses are taken only when non-empty, so an empty server value does not clear a
            // photo uploaded earlier.
            if (!TextUtils.isEmpty(bean.getIdCardFrontAddress())) {
                idCardFrontAddress = bean.getIdCardFrontAddress();
                GlideApp.with(requireActivity()).load(idCardFrontAddress).into(ivIdcardFront);
            }
            if (!TextUtils.isEmpty(bean.getIdCardReverseAddress())) {
                idCardReverseAddress = bean.getIdCardReverseAddress();
                GlideApp.with(requireActivity()).load(idCardReverseAddress).into(ivIdcardBack);
            }

            // Existing organizations become read-only unless isQwnLevel is set. The image taps are
            // blocked with setClickable(false), which works only because it runs after
            // onSetListener attached the listeners.
            if (!AgtManageActivity.isNewAdd && !AgtManageActivity.isQwnLevel) {
                tvOrgType.setEnabled(false);
                etOrgName.setEnabled(false);
                etContactPersonal.setEnabled(false);
                etCertificateNumber.setEnabled(false);
                etMobileTelphone.setEnabled(false);
                etEmail.setEnabled(false);
                etAddress.setEnabled(false);
                etLegalName.setEnabled(false);
                etLegalCertificateNumber.setEnabled(false);
                etLegalCertificateBegin.setEnabled(false);
                etLegalCertificateEnd.setEnabled(false);
                etBusinessLicense.setEnabled(false);
                etBusinessLicenseBegin.setEnabled(false);
                etBusinessLicenseEnd.setEnabled(false);
                ivIdcardFront.setClickable(false);
                ivIdcardBack.setClickable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called through the permissions dispatcher once camera and storage access are held. The note
     * extra tells the camera screen which side to frame, and no note is set for any other
     * currentImgType. The photo returns as a PhotoEvent, not as an activity result.
     */
    void getAgtBaseImgData() {
        intent = new Intent(getLifecycleActivity(), CardTakeActivity.class);
        switch (currentImgType) {
            case 1:
                intent.putExtra("note", "请将身份证正面放入框中");
                break;
            case 2:
                intent.putExtra("note", "请将身份证反面放入框中");
                break;
        }
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which opens the camera only for its own request code
        // with all permissions granted.
        AgtBaseFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}

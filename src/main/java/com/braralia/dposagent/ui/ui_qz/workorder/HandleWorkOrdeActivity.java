/*
 * Lets a user record how a work order was handled: it loads the order's saved contact details,
 * result text and images from the agent API, fills the form, and posts the edited form back. The
 * image grid is backed by filesBeans, whose last entry is always the "end" sentinel drawn as an
 * add tile. Tapping that tile passes through the permission dispatcher to takeOrChoosePhoto, which
 * stores a target path in currentPath before the camera or gallery opens. onActivityResult then
 * uploads the image on a worker thread. On success the path is inserted before the sentinel and
 * the grid height is recomputed. Contact time is picked with a date dialog that chains into a time
 * dialog.
 */
package com.braralia.dposagent.ui.ui_qz.workorder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.dianyin.datepick.DatePickerDialogNormal;
import com.dianyin.datepick.DatePickerTimeDialog;
import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.dialog.ChoosePhotoDialog;
import com.braralia.dposagent.glide.GlideApp;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.ResponseResult;
import com.braralia.dposagent.response.qz.HandleWorkOrderDetailResponse;
import com.braralia.dposagent.response.qz.UploadFilesResponse;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.RealPathFromUriUtils;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.utils.SysUtil;
import com.braralia.dposagent.utils.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HandleWorkOrdeActivity extends BaseActivity {
    @Inject(R.id.etContactPersonal)
    EditText etContactPersonal;
    @Inject(R.id.tvContactTime)
    TextView tvContactTime;
    @Inject(R.id.etContactTelephone)
    EditText etContactTelephone;
    @Inject(R.id.etContactCustomerName)
    EditText etContactCustomerName;
    @Inject(R.id.etContactCustomerTelephone)
    EditText etContactCustomerTelephone;
    @Inject(R.id.etRemark)
    EditText etRemark;
    @Inject(R.id.tvConfirm)
    TextView tvConfirm;
    @Inject(R.id.recycle)
    SuperRefreshRecyclerView recycle;
    /**
     * Order id read from the "WorkOrderID" extra. It is sent with the detail request and the
     * handle request, and as the ID of every upload.
     */
    private String workOrderID;

    private ChoosePhotoDialog choosePhotoDialog;
    private OrderFilesAdapter orderFilesAdapter;
    /**
     * Grid items are image addresses or local paths followed by the "end" sentinel. Code that adds
     * images removes "end", appends, then adds it again so it stays last.
     */
    private List<String> filesBeans = new ArrayList<>();
    /**
     * Camera output path set by takeOrChoosePhoto before the camera opens, and read again in
     * onActivityResult for request code 1.
     */
    private String currentPath = "";

    private String confirmPhoto = "";

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        workOrderID = intent.getStringExtra("WorkOrderID");
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_hand_work_order);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The adapter is set up holding only the sentinel before the detail request, so the add
        // tile shows even if that request fails.
        initOrderFilesAdapter();
        getHandleWorkOrderDetail();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvContactTime:
                // Opens the date picker preset from today's date. The chosen date then opens the
                // time picker, which writes "date time" into tvContactTime.
                showDateDialog(TimeUtil.getDateForString(TimeUtil.getStringDateShort()), tvContactTime);
                break;
            case R.id.tvConfirm:
                comfirmOrder(workOrderID);
                break;
        }
    }

    @Override
    protected void onSetListener() {
        tvContactTime.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    private void initOrderFilesAdapter() {
        recycle.setLoadingMoreEnable(false);
        recycle.setRefreshEnabled(false);
        // Paging and pull-to-refresh are off, and rows have three columns, which the height math
        // in setData and UploadFiles assumes.
        recycle.init(new GridLayoutManager(this, 3), null, null);
        filesBeans.add("end");
        orderFilesAdapter = new OrderFilesAdapter(filesBeans);
        recycle.setAdapter(orderFilesAdapter);
    }

    private void setData(HandleWorkOrderDetailResponse.DataBean dataBean) {
        try {
            //T单处理结果
            etContactPersonal.setText(dataBean.getContactPersonal());
            tvContactTime.setText(dataBean.getContactTime());
            etContactTelephone.setText(dataBean.getContactTelephone());
            etContactCustomerName.setText(dataBean.getContactCustomerName());
            etContactCustomerTelephone.setText(dataBean.getContactCustomerTelephone());
            etRemark.setText(dataBean.getHandleResult());
            //填写工单图片
            if (dataBean.getOrgFiles().size() != 0) {
                filesBeans.remove("end");
                for (HandleWorkOrderDetailResponse.DataBean.OrgFilesBean orgFilesBean : dataBean.getOrgFiles()) {
                    filesBeans.add(orgFilesBean.getAddress());
                }
                filesBeans.add("end");
                if (filesBeans.size() != 0) {
                    // The grid is sized by hand to its row count, rounding up. For example, 3
                    // images plus the sentinel give 4 items; 4 / 3 = 1 with remainder 1, so 2
                    // rows, each dip2px(52) high, plus dip2px(8).
                    int size = filesBeans.size() / 3;
                    int lastLineNum = filesBeans.size() % 3;
                    if (lastLineNum != 0) {
                        size += 1;
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(58 - 6, this) * size + CommonUtil.dip2px(8, this));
                    recycle.setLayoutParams(layoutParams);
                    orderFilesAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getHandleWorkOrderDetail() {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        // BodyID comes from the stored login data and is sent along with the order id.
        params.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        params.add("WorkOrderID", workOrderID);
        showLoading("加载中", this);
        HttpUtils.getInstance().method("GetHandleWorkOrderDetail").params(params).executePost(
                "https://agent.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        dismissLoading();
                        HandleWorkOrderDetailResponse response = GsonUtil.GsonToBean(result, HandleWorkOrderDetailResponse.class);
                        // The form is filled only when status is "00" and data is present;
                        // otherwise the server message is shown. On a failure, onException only
                        // hides the loading view.
                        if ("00".equals(response.getStatus()) && response.getData() != null) {
                            setData(response.getData());
                        } else {
                            showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        dismissLoading();
                    }
                });
    }

    private void comfirmOrder(String workOrderID) {
        //T单处理
        String contactPersonal = etContactPersonal.getText().toString();
        // Fields are checked in form order. The first empty one shows a toast and stops the
        // submit, so no request goes out.
        if (TextUtils.isEmpty(contactPersonal)) {
            showToast("请输入联系人");
            return;
        }
        String contactTime = tvContactTime.getText().toString();
        if (TextUtils.isEmpty(contactTime)) {
            showToast("请选择联系时间");
            return;
        }
        String contactTelephone = etContactTelephone.getText().toString();
        if (TextUtils.isEmpty(contactTelephone)) {
            showToast("请输入联系电话");
            return;
        }
        String contactCustomerName = etContactCustomerName.getText().toString();
        if (TextUtils.isEmpty(contactCustomerName)) {
            showToast("请输入联系客户姓名");
            return;
        }
        String contactCustomerTelephone = etContactCustomerTelephone.getText().toString();
        if (TextUtils.isEmpty(contactCustomerTelephone)) {
            showToast("请输入联系客户电话");
            return;
        }
        String handleResult = etRemark.getText().toString();
        if (TextUtils.isEmpty(handleResult)) {
            showToast("请输入处理结果");
            return;
        }
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        params.add("WorkOrderID", workOrderID);
        params.add("ContactPersonal", contactPersonal);
        // ContactTime alone is added with addNotSignString; every other field uses add.
        params.addNotSignString("ContactTime", contactTime);
        params.add("ContactTelephone", contactTelephone);
        params.add("ContactCustomerName", contactCustomerName);
        params.add("ContactCustomerTelephone", contactCustomerTelephone);
        params.add("HandleResult", handleResult);
        showLoading("请稍后", this);
        HttpUtils.getInstance().method("HandleWorkOrder").params(params)
                .executePost("https://agent.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        dismissLoading();
                        ResponseResult response = GsonUtil.GsonToBean(result, ResponseResult.class);
                        // The server message is shown whatever the status. Only "00" opens
                        // WorkOrderActivity, where FLAG_ACTIVITY_CLEAR_TOP closes the activities
                        // above an existing instance, this one included.
                        showToast(response.getMsg());
                        if ("00".equals(response.getStatus())) {
                            Intent intent = new Intent(HandleWorkOrdeActivity.this, WorkOrderActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }
                });
    }

    /**
     * 时间选择器
     *
     * @param date
     * @param tvDate
     */
    private void showTimeDialog(String date, TextView tvDate) {
        DatePickerTimeDialog.Builder builder = new DatePickerTimeDialog.Builder(this);
        builder.setOnDateSelectedListener(new DatePickerTimeDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] selected) {
                // Hour, minute and second are each zero-padded below 10, so 9, 5 and 30 give
                // "09:05:30". The result is appended after the date with a space.
                String time = (selected[0] > 9 ? selected[0] : ("0" + selected[0])) + ":" + (selected[1] > 9 ? selected[1] : ("0" + selected[1])) + ":" + (selected[2] > 9 ? selected[2] : ("0" + selected[2]));
                tvDate.setText(date + " " + time);
            }
        });
        builder.create().show();
    }

    /**
     * 日期选择器
     *
     * @param list
     * @param tvDate
     */
    private void showDateDialog(List<Integer> list, TextView tvDate) {
        DatePickerDialogNormal.Builder builder = new DatePickerDialogNormal.Builder(this);
        builder.setOnDateSelectedListener(new DatePickerDialogNormal.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                // Month and day are zero-padded below 10, so 3 and 7 become "03" and "07"; the
                // year is not padded. The string goes to showTimeDialog, so tvDate is written only
                // after both dialogs.
                String datestr = date[0] + "-" + (date[1] > 9 ? date[1] : ("0" + date[1])) + "-" + (date[2] > 9 ? date[2] : ("0" + date[2]));
                showTimeDialog(datestr, tvDate);
            }
        }).setSelectYear(list.get(0) - 1).setSelectMonth(list.get(1) - 1).setSelectDay(list.get(2) - 1);
        builder.create().show();
    }

    public void back(View view) {
        onBackPressed();
    }

    private void showPhotoType(final String path) {
        // The dialog is created once and reused, but its listener is replaced on each call so the
        // camera writes to the path passed this time.
        if (choosePhotoDialog == null) {
            choosePhotoDialog = new ChoosePhotoDialog(this);
        }
        choosePhotoDialog.setListener(new ChoosePhotoDialog.Listener() {
            @Override
            public void onTakePhoto() {
                super.onTakePhoto();
                // Request code 1 for the camera and 2 for the gallery are the codes that
                // onActivityResult branches on.
                SysUtil.startCamera(HandleWorkOrdeActivity.this, new File(path), 1);
                choosePhotoDialog.dismiss();
            }

            @Override
            public void onChoose() {
                super.onChoose();
                SysUtil.choosePhoto(HandleWorkOrdeActivity.this, 2);
                choosePhotoDialog.dismiss();
            }
        });
        choosePhotoDialog.show();
    }

    /**
     * 上传文件
     *
     * @param id
     * @param path
     */
    private void UploadFiles(final String id, final String path) {
        Bitmap bitmap = null;
        try {
            // Glide's submit().get() blocks until the image is decoded, which is why
            // onActivityResult calls this on a new thread. The image is scaled to fit within 800
            // by 800. If loading fails, the method returns without uploading.
            bitmap = Glide.with(this).asBitmap().load(path).centerInside().submit(800, 800).get();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("ID", id);
        params.add("Fileype", "1");
        if (bitmap != null) {
            // The Base64 image is added through addNotSignString, and only when a bitmap was
            // obtained.
            params.addNotSignString("FileBase64", CommonUtil.imgToBase64(bitmap));
        }
        showLoading("请稍后", this);
        HttpUtils.getInstance().params(params).executePost("https://files.example/App/Api/Upload.ashx?action=UploadFiles", new HttpUtils.HttpListener() {
            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                dismissLoading();
            }

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();
                UploadFilesResponse response = GsonUtil.GsonToBean(result, UploadFilesResponse.class);
                if ("00".equals(response.getStatus())) {
                    //添加新图片后重新计算列表高度
                    filesBeans.remove("end");
                    filesBeans.add(path);
                    filesBeans.add("end");
                    if (filesBeans.size() != 0) {
                        int size = filesBeans.size() / 3;
                        int lastLineNum = filesBeans.size() % 3;
                        if (lastLineNum != 0) {
                            size += 1;
                        }
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(58 - 6, HandleWorkOrdeActivity.this) * size + CommonUtil.dip2px(8, HandleWorkOrdeActivity.this));
                        recycle.setLayoutParams(layoutParams);
                        orderFilesAdapter.notifyDataSetChanged();
                    }

                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled camera or gallery, are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // Camera result: the photo is at currentPath, which was set before the camera
                // opened. It is uploaded off the main thread and passed to the media scanner.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        UploadFiles(workOrderID, currentPath);
                    }
                }).start();
                if (!TextUtils.isEmpty(currentPath)) {
                    MediaScannerConnection.scanFile(this, new String[]{currentPath}, null, null);
                }
            }
            if (requestCode == 2) {
                if (data != null) {
                    // Gallery result: the returned Uri is resolved to a file path, which the
                    // worker thread then uploads.
                    String path = RealPathFromUriUtils.getRealPathFromUri(this, data.getData());
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            UploadFiles(workOrderID, path);
                        }
                    }).start();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can call takeOrChoosePhoto or refuse.
        HandleWorkOrdeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Adapter for the image grid. Each item is a string holding either an image address or path,
     * or the sentinel.
     */
    private class OrderFilesAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, String> {
        public OrderFilesAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
            return new OrderFilesViewHolder(layoutInflater.inflate(R.layout.item_work_order_img, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, final String item) {
            OrderFilesViewHolder orderFilesViewHolder = (OrderFilesViewHolder) holder;
            try {
                // The sentinel is also loaded as a string, but placeholder and error are both the
                // add icon, so the tile shows that icon. Only this tile gets a click listener,
                // which starts the permission check.
                if ("end".equals(item)) {
                    GlideApp.with(HandleWorkOrdeActivity.this).load(item)
                            .centerCrop().placeholder(R.mipmap.qz_hand_order_add_img)
                            .error(R.mipmap.qz_hand_order_add_img).into(orderFilesViewHolder.ivOrderImg);
                    orderFilesViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HandleWorkOrdeActivityPermissionsDispatcher.takeOrChoosePhotoWithPermissionCheck(HandleWorkOrdeActivity.this);
                        }
                    });
                } else {
                    // Real images show a default picture while loading and if loading fails.
                    GlideApp.with(HandleWorkOrdeActivity.this).load(item)
                            .centerCrop().placeholder(R.mipmap.qz_work_order_detail_default)
                            .error(R.mipmap.qz_work_order_detail_default).into(orderFilesViewHolder.ivOrderImg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        class OrderFilesViewHolder extends BaseRecyclerViewHolder {
            @Inject(R.id.ivOrderImg)
            ImageView ivOrderImg;

            public OrderFilesViewHolder(View itemView) {
                super(itemView);
                // Binds ivOrderImg by its @Inject id from the inflated item view.
                InjectUtil.injectObjectFields(this, itemView);
            }
        }
    }

    void takeOrChoosePhoto() {
        // A new path named from the current milliseconds is made before the dialog opens, so each
        // capture gets its own file.
        currentPath = CommonUtil.getExternalDirectory(String.valueOf(System.currentTimeMillis()));
        showPhotoType(currentPath);
    }

    void refuse() {
        // Called by the dispatcher when permissions were denied and no rationale should be shown.
        showPermissionSettingDialog("相机和相册", this);
    }

}

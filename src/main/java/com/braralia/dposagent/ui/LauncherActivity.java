/*
 * Decides where the app goes at launch. It first runs a version update check. Only when no update
 * prompt is shown does it either show a three-page first-run guide that ends in a terms dialog, or
 * jump straight to a home screen or the login screen based on stored login data. It also holds
 * self-check helpers that hash the installed APK or read the CRC of its classes.dex; on a mismatch
 * they show a dialog whose confirm exits the app. onResume repeats the update check once the
 * inherited isCancleInstall flag is set.
 */
package com.braralia.dposagent.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.App;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.dialog.CommonConfirmDialog;
import com.braralia.dposagent.dialog.TiaokuanDialog;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.LoginResponse;
import com.braralia.dposagent.response.qz.QZLoginResponse;
import com.braralia.dposagent.updatefir.UpdateUtil;
import com.braralia.dposagent.utils.LogDebug;
import com.braralia.dposagent.utils.SPHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class LauncherActivity extends BaseActivity {
    ViewPager vp;
    GuiderPagerAdapter adapter;
    /**
     * Created lazily on the first failed check and reused for later ones.
     */
    private CommonConfirmDialog commonConfirmDialog;
    @Override
    protected void onSetListener() {

    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.layout_launcher);
    }

    /**
     * Posts appType=2 to the hash endpoint and passes the response's apkHash field to
     * vertifyHashCode. If the response is not valid JSON, the exception is only logged and no
     * check runs.
     */
    private void getApkHashCode(){
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("appType", "2");
        HttpUtils.getInstance().method("")
                .params(params).executePost("https://test.api.server.example/api/GetApkHash.ashx?", new HttpUtils.HttpListener(){
            public void onHttpSuccess(String obj) {
                super.onHttpSuccess(obj);
                try {
                    JSONObject obj2 = new JSONObject(obj);
                    String  apkHash = obj2.optString("apkHash");
                    vertifyHashCode(apkHash);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Streams the APK at getPackageCodePath through SHA-1 in 1024-byte chunks and renders the
     * digest as lowercase hex. It returns true only when that string equals urlHashCode exactly.
     * Any exception, such as an unreadable file, is logged and yields false without showing the
     * dialog.
     */
    public boolean vertifyHashCode(String               urlHashCode){
        String  apkPath = this.getPackageCodePath();

        try{
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            FileInputStream fis;
            byte[]  buffer = new byte[1024];
            int len;

            fis = new FileInputStream(new File(apkPath));
            while((len=fis.read(buffer))>0){
                digest.update(buffer,0,len);
            }
            // Signum 1 treats the digest as a positive number, so the hex string never carries a
            // minus sign.
            BigInteger bigInt = new BigInteger(1,digest.digest());
            String  apkHashCode = bigInt.toString(16);
            fis.close();
            LogDebug.d("vertifyHashCode","apk.hashcode="+apkHashCode);
            String appHashCode = urlHashCode;

            if(!apkHashCode.equals(appHashCode)){
                LogDebug.d("vertifyHashCode","HashCode been modified!");
                showCommDialog("安全校验失败,HASH值："+apkHashCode);
                return false;
            }else
                LogDebug.d("vertifyHashCode","HashCode hasn't been modified!");

            return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Compares the CRC recorded for classes.dex in the APK's zip directory with the decimal value
     * in the classesdex_crc string resource. The resource must parse as a long, and the APK must
     * contain a classes.dex entry, because only IOException is caught here. An IOException returns
     * false without the dialog.
     */
    public boolean vertifyCRC32(){
        String  apkPath = this.getPackageCodePath();

        long    classesDexCRC32 = Long.parseLong(this.getString(R.string.classesdex_crc));
        ZipFile zipfile = null;
        try{
            zipfile = new ZipFile(apkPath);
            ZipEntry    dexentry = zipfile.getEntry("classes.dex");
            LogDebug.d("vertifyCRC32","classes.dexcrc="+dexentry.getCrc());
            if(dexentry.getCrc() != classesDexCRC32){
                LogDebug.d("vertifyCRC32","Dexhas been modified!");
                showCommDialog("安全校验失败,CRC值："+dexentry.getCrc());
                return false;
            }else
                LogDebug.d("vertifyCRC32","Dex hasn't been modified!");

            return true;
        }catch(IOException e){
            e.printStackTrace();
        }finally{
            if(zipfile != null){
                try{
                    zipfile.close();
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Each call resets the text and listener on the one shared dialog. Back press and outside
     * touches do not dismiss it, and its confirm exits the app.
     */
    private void showCommDialog(String          content){
        if(commonConfirmDialog == null)
            commonConfirmDialog = new CommonConfirmDialog(this);
        commonConfirmDialog.setContent(content);
        commonConfirmDialog.setCancelable(false);
        commonConfirmDialog.setSelected(true);
        commonConfirmDialog.setCanceledOnTouchOutside(false);
        commonConfirmDialog.setListener(new CommonConfirmDialog.Listener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                App.getApp().exitApplication(false);
            }
        });
        commonConfirmDialog.show();
    }

    /**
     * Returns the hashCode of the first signature object reported for the named package, or 0 when
     * the package is not found.
     */
    public int getSignature(String pkgName) {

        PackageInfo packageInfo = null;
        int hashcode = 0;

        PackageManager localPackageManager = getPackageManager();
        try {

            packageInfo = localPackageManager
                    .getPackageInfo(pkgName,
                            PackageManager.GET_SIGNATURES);

            Signature signatures = packageInfo.signatures[0];

            hashcode = signatures.hashCode();

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }

        return hashcode;

    }

    /**
     * The update check starts as soon as the activity is created, and navigation waits for its
     * result.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        onUpdateVersion();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The inherited flag is cleared before rechecking, so a later resume does not start the
        // check again.
        if(isCancleInstall){
            isCancleInstall = false;
            onUpdateVersion();
        }
    }

    private void onUpdateVersion() {
        // The shared download path is reset before every check.
        UpdateUtil.downLoadPath = "";
        showLoading("正在检测更新",this);
        mThis.updateNewVersion(new OnUpdateListener() {
            @Override
            public void onUpdateResult(boolean isUpdateShow) {
                dismissLoading();
                // When an update prompt is shown, navigation stops here; onResume reruns the check
                // after isCancleInstall is set.
                if(!isUpdateShow){
                    onNextStep();
                }
            }
        });
    }

    private void onNextStep(){
        // On first run the launcher layout is replaced by the pager guide instead of navigating
        // away.
        if(SPHelper.getIsFirst()){
            setContentView(R.layout.activity_launcher);
            List<View> list = new ArrayList<View>();
            list.add(getLayoutInflater().inflate(R.layout.launcher_pager_one,
                    null));
            list.add(getLayoutInflater().inflate(R.layout.launcher_pager_two,
                    null));
            View v = getLayoutInflater().inflate(R.layout.launcher_pager_three,
                    null);
            // Only the third page has the start button, and it opens the terms dialog.
            TextView tvStartBtn = (TextView) v.findViewById(R.id.tvStartBtn);// 进入按钮
            tvStartBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTiaokuanDialog();
                }
            });
            list.add(v);
            vp = (ViewPager) findViewById(R.id.viewpager);
            adapter = new GuiderPagerAdapter(list);
            vp.setAdapter(adapter);
            // With three pages, a limit of 3 keeps every page attached once created, so the same
            // View instances are not repeatedly removed and re-added.
            vp.setOffscreenPageLimit(3);
            vp.setCurrentItem(0);
        }else{
            Intent intent;
            QZLoginResponse loginDatas = SPHelper.getQZLoginData();
            // Priority order: stored QZ login data goes to QZHomeTabActivity. Otherwise, stored
            // login data goes to HomeTabActivity unless its isgotoh5 is "1". Anything else,
            // including no stored data, goes to LoginActivity, which handles the H5 redirect.
            if(loginDatas != null){
                intent = new Intent(LauncherActivity.this, QZHomeTabActivity.class);
            }else{
                LoginResponse loginData = SPHelper.getLoginData();
                if(loginData != null && !"1".equals(loginData.getData().getIsgotoh5())){
                    intent = new Intent(LauncherActivity.this,
                            HomeTabActivity.class);
                }else{
                    intent = new Intent(LauncherActivity.this, LoginActivity.class);
                }
            }
            startActivity(intent);
            // Finishing removes the launcher from the back stack.
            finish();
        }
    }

    // 启动页面适配器
    private static class GuiderPagerAdapter extends PagerAdapter {
        /**
         * Fixed page views supplied once; each position indexes straight into this list.
         */
        List<View> list;

        public GuiderPagerAdapter(List<View> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The prebuilt view itself is returned as the page key, which is why isViewFromObject
            // compares by identity.
            container.addView(list.get(position), 0);
            return list.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same instance that instantiateItem added for this position, so it can be
            // added again later.
            container.removeView(list.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * The ischeckok value passed to the confirm callback is not read. Confirming always opens
     * LoginActivity and finishes the launcher, while cancelling exits the app. Back press and
     * outside touches do not close the dialog.
     */
    private void showTiaokuanDialog(){
        final TiaokuanDialog dialog = new TiaokuanDialog(LauncherActivity.this,LauncherActivity.this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setListener(new TiaokuanDialog.TiaokuanListener() {
            @Override
            public void onConfirm(boolean ischeckok) {
                dialog.dismiss();
                Intent intent = new Intent(LauncherActivity.this,LoginActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onCancle() {
                App.getApp().exitApplication(false);
            }
        });
        dialog.show();
    }
}

// Stand-in for the cdpdata ID-card OCR SDK (a private SDK no registry serves): its answer callback.
package library.cdpdata.com.cdplibrary.call;

public interface CallBackListener {
    void onSuccess(String result);

    void onFailure(String errorMsg);
}

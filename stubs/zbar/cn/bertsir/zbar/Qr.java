// Stand-in for the cn.bertsir.zbar scanner library (no registry serves it): the result a scan hands back.
package cn.bertsir.zbar;

public class Qr {

    public static class ScanResult {
        /** The text the code holds. */
        public String content;
        /** 1 for a QR code, 2 for a one-dimensional barcode. */
        public int type;
    }
}

// Stand-in for the cn.bertsir.zbar scanner library (no registry serves it): the scanner settings.
// Only the scan type changes what the stand-in camera reads (1 QR codes, 2 barcodes, else both);
// the rest describe the scanner screen, which the stand-in does not show.
package cn.bertsir.zbar;

/**
 * Each Builder setter writes one field of a single QrConfig that the Builder makes when it is
 * constructed, and returns the Builder so calls chain. create() hands back that same object rather
 * than a copy, so setters called after create() still change the config already returned. The
 * fields are package-private with no getters, so only code in cn.bertsir.zbar can read them.
 */
public class QrConfig {
    int scanType;
    String desText, titleText, openAlbumText;
    boolean showDes, showLight, showTitle, showAlbum, needCrop, playSound, onlyCenter, showZoom,
            autoZoom, fingerZoom, doubleEngine, looperScan, autoLight, showVibrator;
    int cornerColor, lineColor, lineSpeed, scanViewType, titleBackgroundColor, titleTextColor,
            screenOrientation, scanLineStyle;

    public static class Builder {
        private final QrConfig config = new QrConfig();

        public Builder setScanType(int scanType) {
            config.scanType = scanType;
            return this;
        }

        public Builder setDesText(String text) {
            config.desText = text;
            return this;
        }

        public Builder setShowDes(boolean show) {
            config.showDes = show;
            return this;
        }

        public Builder setShowLight(boolean show) {
            config.showLight = show;
            return this;
        }

        public Builder setShowTitle(boolean show) {
            config.showTitle = show;
            return this;
        }

        public Builder setShowAlbum(boolean show) {
            config.showAlbum = show;
            return this;
        }

        public Builder setNeedCrop(boolean crop) {
            config.needCrop = crop;
            return this;
        }

        public Builder setCornerColor(int color) {
            config.cornerColor = color;
            return this;
        }

        public Builder setLineColor(int color) {
            config.lineColor = color;
            return this;
        }

        public Builder setLineSpeed(int speed) {
            config.lineSpeed = speed;
            return this;
        }

        public Builder setScanViewType(int type) {
            config.scanViewType = type;
            return this;
        }

        public Builder setPlaySound(boolean play) {
            config.playSound = play;
            return this;
        }

        public Builder setIsOnlyCenter(boolean onlyCenter) {
            config.onlyCenter = onlyCenter;
            return this;
        }

        public Builder setTitleText(String text) {
            config.titleText = text;
            return this;
        }

        public Builder setTitleBackgroudColor(int color) {
            config.titleBackgroundColor = color;
            return this;
        }

        public Builder setTitleTextColor(int color) {
            config.titleTextColor = color;
            return this;
        }

        public Builder setShowZoom(boolean show) {
            config.showZoom = show;
            return this;
        }

        public Builder setAutoZoom(boolean auto) {
            config.autoZoom = auto;
            return this;
        }

        public Builder setFingerZoom(boolean finger) {
            config.fingerZoom = finger;
            return this;
        }

        public Builder setDoubleEngine(boolean doubleEngine) {
            config.doubleEngine = doubleEngine;
            return this;
        }

        public Builder setScreenOrientation(int orientation) {
            config.screenOrientation = orientation;
            return this;
        }

        public Builder setOpenAlbumText(String text) {
            config.openAlbumText = text;
            return this;
        }

        public Builder setLooperScan(boolean looper) {
            config.looperScan = looper;
            return this;
        }

        public Builder setScanLineStyle(int style) {
            config.scanLineStyle = style;
            return this;
        }

        public Builder setAutoLight(boolean auto) {
            config.autoLight = auto;
            return this;
        }

        public Builder setShowVibrator(boolean show) {
            config.showVibrator = show;
            return this;
        }

        public QrConfig create() {
            return config;
        }
    }
}

/*
 * Runs a screen where the user picks terminals for one of three operations, chosen by the
 * "transferType" extra: 1 transfers them to a receiver, 2 recalls them through the server, and any
 * other value leads to a rate-setting screen. A ViewPager holds two tabs: a selection tab, whose
 * count and comma-joined serial string arrive through setChoosedResult, and an interval tab, which
 * exposes a prefix plus start and end suffixes. The confirm button checks the input and opens a
 * TipDialog; for the interval tab it first asks the server's "GetSectionPop" method for a summary.
 * The dialog's confirm either starts the next activity or posts a recall request, whose reply
 * appears in a CommonConfirmDialog that closes the screen. The static fields transferType, type
 * and backfee hold the mode, the current tab and the entered cashback amount.
 */
package com.braralia.dposagent.ui.terminal.transfer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dianyin.segment.SlidingTabLayout;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.dialog.CommonConfirmDialog;
import com.braralia.dposagent.dialog.TipDialog;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.ResponseResult;
import com.braralia.dposagent.ui.merchant.MemberRateActivity;
import com.braralia.dposagent.ui.terminal.recodeback.TerminalBackActivity;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.utils.SoftKeyBoardListener;

import java.util.ArrayList;

public class TerminalTransferActivity extends BaseActivity {

    @Inject(R.id.tvTitle)
    TextView tvTitle;
    @Inject(R.id.tvTransferTitle)
    TextView tvTransferTitle;
    @Inject(R.id.tvTransferNum)
    TextView tvTransferNum;
    @Inject(R.id.tvTransferRecode)
    TextView tvTransferRecode;
    @Inject(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @Inject(R.id.vp)
    ViewPager viewPager;
    ChooseTransferFragment chooseTransferFragment;
    IntervalTransferFragment intervalTransferFragment;
    @Inject(R.id.tvChoosedNum)
    TextView tvChoosedNum;
    @Inject(R.id.tvConfirmTransfer)
    TextView tvConfirmTransfer;
    @Inject(R.id.flContent)
    FrameLayout flContent;
    @Inject(R.id.tvTest)
    TextView tvTest;
    /**
     * Tab titles for mode 1, mode 2 and every other mode; each array has two entries that line up
     * by position with the two fragments in mFragments.
     */
    public static String[] mTitles = {"选择划拨", "区间划拨"};
    public static String[] mTitles2 = {"选择回拨", "区间回拨"};
    public static String[] mTitles3 = {"选择设置", "区间设置"};


    /**
     * Static, so it keeps the last value from earlier instances until onGetIntent overwrites it; 1
     * is transfer, 2 is recall, and any other value, including the default 0, takes the setting
     * branches.
     */
    public static int transferType = 0;

    ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Last selection reported through setChoosedResult; a count of 0 blocks confirm on the
     * selection tab.
     */
    private int num = 0;
    /**
     * Comma-joined serial list from the selection tab; recall and setting drop everything from the
     * last comma on before use, so "A1,A2," becomes "A1,A2".
     */
    private String result = "";
    /**
     * 1 while the selection tab is shown and 2 while the interval tab is shown; every confirm path
     * and dialog text branches on it.
     */
    public static int type = 0;

    /**
     * Created lazily by showTransferDialog and then reused; the keyboard listener resizes it while
     * it exists.
     */
    private TipDialog transferDialog;
    /**
     * Cashback amount typed into the dialog; it is cleared when the screen is created and is
     * forwarded only in mode 1.
     */
    public static String backfee = "";

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // A missing extra yields 0, which selects the setting mode.
        transferType = intent.getIntExtra("transferType", 0);
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_terminal_transfer);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Fragment order matters: index 0 must be the selection tab and index 1 the interval tab,
        // matching the title arrays and the position check in onPageSelected.
        mFragments.add(chooseTransferFragment = new ChooseTransferFragment());
        mFragments.add(intervalTransferFragment = new IntervalTransferFragment());
        if (transferType == 1) {
            tvTitle.setText("终端划拨");
            tvTransferTitle.setText("可划拨（台）");
            tvTransferRecode.setText("划拨记录");
            slidingTabLayout.setViewPager(viewPager, mTitles, this, mFragments);
        } else if (transferType == 2) {
            tvTitle.setText("终端回拨");
            tvTransferTitle.setText("可回拨（台）");
            tvTransferRecode.setText("回拨记录");
            slidingTabLayout.setViewPager(viewPager, mTitles2, this, mFragments);
        } else {
            tvTitle.setText("终端设置");
            tvTransferTitle.setText("可设置（台）");
            // Setting mode has no record list, so its record link is hidden.
            tvTransferRecode.setVisibility(View.GONE);
            slidingTabLayout.setViewPager(viewPager, mTitles3, this, mFragments);
        }
        slidingTabLayout.setIndicatorCornerRadius(5);
        slidingTabLayout.setCurrentTab(0);
        // Tab 0 is shown first, so type starts at 1; onPageSelected fires only on a change, and
        // without this reset the static field could keep a value left by an earlier screen.
        type = 1;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching tabs also switches the confirm path; entering the interval tab resets
                // the shown total to 0 until a server summary replaces it.
                if (position == 0) {
                    type = 1;
                    chooseTransferFragment.getChooseTransfer();
                } else {
                    type = 2;
                    tvChoosedNum.setText(String.format("总计：%d台", 0));
                    intervalTransferFragment.setTitle();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        backfee = "";

    }

    /**
     * Shows the available count as given, without formatting.
     */
    public void setTransferNum(String num) {
        tvTransferNum.setText(num);
    }


    /**
     * Stores the selection for the confirm button and shows it as a total; passing 0 makes confirm
     * show a prompt instead of the dialog.
     */
    public void setChoosedResult(int num, String result) {
        this.num = num;
        this.result = result;
        tvChoosedNum.setText(String.format("总计：%d台", num));
    }

    @Override
    protected void onSetListener() {
        tvConfirmTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In each mode the selection tab needs a count above 0 and opens the dialog
                // directly, while the interval tab goes through getSectionPop, which validates the
                // fields and queries the server first.
                if (transferType == 1) {
                    if (type == 1) {
                        if (num == 0) {
                            showToast("请选择划拨终端");
                            return;
                        }
                        showTransferDialog(num, "");
                    } else {
                        getSectionPop(intervalTransferFragment.getSnprefix(), intervalTransferFragment.getStartsn(), intervalTransferFragment.getEndsn());
                    }
                } else if (transferType == 2) {
                    if (type == 1) {
                        if (num == 0) {
                            showToast("请选择回拨终端");
                            return;
                        }
                        showTransferDialog(num, "");
                    } else {
                        getSectionPop(intervalTransferFragment.getSnprefix(), intervalTransferFragment.getStartsn(), intervalTransferFragment.getEndsn());
                    }
                } else {
                    if (type == 1) {
                        if (num == 0) {
                            showToast("请选择设置终端");
                            return;
                        }
                        showTransferDialog(num, "");
                    } else {
                        getSectionPop(intervalTransferFragment.getSnprefix(), intervalTransferFragment.getStartsn(), intervalTransferFragment.getEndsn());
                    }
                }
            }
        });
        // Mode 1 opens the transfer record list and every other mode opens the recall record list;
        // the link is hidden in setting mode, so in practice only mode 2 reaches the second
        // branch.
        tvTransferRecode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (transferType == 1) {
                    startActivity(new Intent(TerminalTransferActivity.this, TransferRecodeActivity.class));
                } else {
                    startActivity(new Intent(TerminalTransferActivity.this, TerminalBackActivity.class));
                }
            }
        });

        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // The bottom content is hidden while the keyboard is up.
                flContent.setVisibility(View.GONE);
                if (transferDialog != null) {
                    Window window = transferDialog.getWindow();
                    if (window != null) {
                        // Make room in the dialog so its input stays above the keyboard
                        View view = window.getDecorView();
                        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        // Uses the laid-out height, not the measured one, as the dialog's height.
                        int height2 = view.getHeight();
                        int a = CommonUtil.getDisplayMetrics(TerminalTransferActivity.this).heightPixels;
                        // Assumes a vertically centred dialog, so top is the gap above it; e.g. a
                        // 1920 px screen and a 600 px dialog give top = 660.
                        int top = (a - height2) / 2;
                        // Keyboard height minus that gap; with an 800 px keyboard this is 140, and
                        // the spacer is then set to 280.
                        int height3 = height - top;
                        transferDialog.setTvTestHeight(height3 * 2);
                    }
                    transferDialog.setTvTest(View.VISIBLE);
                }

            }

            @Override
            public void keyBoardHide(int height) {
                // The content comes back 200 ms after the hide callback rather than at once, while
                // the dialog's spacer is hidden immediately.
                flContent.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flContent.setVisibility(View.VISIBLE);
                    }
                }, 200);
                if (transferDialog != null) {
                    transferDialog.setTvTest(View.GONE);
                }
            }
        });

    }

    /**
     * Checks the prefix, then the start suffix, then the end suffix; the first empty one produces
     * a mode-specific toast and no request is sent. On status "00" the server message is shown in
     * the dialog; otherwise it is shown as a toast.
     */
    private void getSectionPop(String snprefix, String startsn, String endsn) {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        // The orgid comes from the stored login data and is read before validation.
        requestParam.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        if (TextUtils.isEmpty(snprefix)) {
            if (transferType == 1) {
                showToast("请输入划拨终端前缀");
            } else if (transferType == 2) {
                showToast("请输入回拨终端前缀");
            } else {
                showToast("请输入设置终端前缀");
            }

            return;
        }
        if (TextUtils.isEmpty(startsn)) {
            if (transferType == 1) {
                showToast("请输入划拨终端后缀起始序列号");
            } else if (transferType == 2) {
                showToast("请输入回拨终端后缀起始序列号");
            } else {
                showToast("请输入设置终端后缀起始序列号");
            }

            return;
        }
        if (TextUtils.isEmpty(endsn)) {
            if (transferType == 1) {
                showToast("请输入划拨终端后缀终止序列号");
            } else if (transferType == 2) {
                showToast("请输入回拨终端后缀终止序列号");
            } else {
                showToast("请输入设置终端后缀终止序列号");
            }
            return;
        }
        requestParam.add("snprefix", snprefix);
        requestParam.add("startsn", startsn);
        requestParam.add("endsn", endsn);
        showLoading("加载中", this);
        HttpUtils.getInstance().method("GetSectionPop").params(requestParam).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();
                ResponseResult s = GsonUtil.GsonToBean(result, ResponseResult.class);
                if ("00".equals(s.getStatus())) {
                    try {
                        String m = s.getMsg();
                        // Pulls the count between the two markers from the message, e.g. "共120台…"
                        // yields "120" and a total of 120. If the markers are out of order or the
                        // text between them is not a number, the caught exception leaves the total
                        // unchanged and the dialog still opens.
                        if (m.contains("共") && m.contains("台")) {
                            String num = m.substring(m.indexOf("共") + 1, m.indexOf("台"));
                            tvChoosedNum.setText(String.format("总计：%d台", Integer.parseInt(num)));
                        }
                    } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }

                    // Passes a count of 0 because on the interval tab the dialog shows the server
                    // message instead of a built count.
                    showTransferDialog(0, s.getMsg());
                } else {
                    showToast(s.getMsg());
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
     * On the selection tab the text is built from num, e.g. 3 gives "共3台，可划拨3台" in mode 1; on the
     * interval tab msg is shown as is. The listener is replaced on every call, so the confirm
     * reads the current mode, tab and selection.
     */
    private void showTransferDialog(int num, String msg) {
        if (transferDialog == null) {
            transferDialog = new TipDialog(this);
        }
        if (transferType == 1) {
            if (type == 1) {
                transferDialog.setContent("共" + num + "台，可划拨" + num + "台");
            } else {
                transferDialog.setContent(msg);
            }
        } else if (transferType == 2) {
            if (type == 1) {
                transferDialog.setContent("共" + num + "台，可回拨" + num + "台");
            } else {
                transferDialog.setContent(msg);
            }
        } else {
            if (type == 1) {
                transferDialog.setContent("共" + num + "台，可设置" + num + "台");
            } else {
                transferDialog.setContent(msg);
            }
        }
        transferDialog.setListener(new TipDialog.Listener() {
            @Override
            public void onConfirm(String fee) {
                super.onConfirm(fee);
                // Stored before the emptiness check, so even an empty amount overwrites the static
                // field.
                backfee = fee;
                if (transferType == 1) {
                    Intent intent = new Intent(TerminalTransferActivity.this, TerminalReceiverActivity.class);
                    // An empty amount in mode 1 keeps the dialog open and shows a toast.
                    if (TextUtils.isEmpty(backfee)) {
                        Toast.makeText(TerminalTransferActivity.this, "请输入返现金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent.putExtra("backmoney", backfee);
                    if (type == 1) {
                        // The receiver screen gets either the raw selection string or
                        // "prefix,start,end".
                        intent.putExtra("transfer_data", result);
                    } else {
                        intent.putExtra("transfer_data", intervalTransferFragment.getSnprefix() + "," + intervalTransferFragment.getStartsn() + "," + intervalTransferFragment.getEndsn());
                    }
                    transferDialog.dismiss();
                    startActivity(intent);
                    finish();
                } else if (transferType == 2) {
                    // In recall mode the dialog closes before the request; the screen stays open
                    // until the result dialog is confirmed.
                    transferDialog.dismiss();
                    if (type == 1) {
                        String r = result.substring(0, result.lastIndexOf(","));
                        confirmChooseRecycle(r);
                    } else {
                        confirmSectionRecycle(intervalTransferFragment.getSnprefix(), intervalTransferFragment.getStartsn(), intervalTransferFragment.getEndsn());
                    }

                } else {
                    // Setting mode hands the terminals to the rate screen, with ratetype "1" for a
                    // selection and "2" for an interval given as "prefix,start,end".
                    Intent intent = new Intent(TerminalTransferActivity.this, MemberRateActivity.class);
                    if (type == 1) {
                        String r = result.substring(0, result.lastIndexOf(","));
                        intent.putExtra("ratedata", r);
                        intent.putExtra("ratetype", "1");
                    } else {
                        intent.putExtra("ratedata", intervalTransferFragment.getSnprefix() + "," + intervalTransferFragment.getStartsn() + "," + intervalTransferFragment.getEndsn());
                        intent.putExtra("ratetype", "2");
                    }
                    transferDialog.dismiss();
                    startActivity(intent);
                    finish();
                }


            }
        });
        // The amount field is toggled after show(); only transfer mode asks for a cashback amount.
        transferDialog.show();
        if (transferType == 1) {
            transferDialog.setEtMoney(View.VISIBLE);
        } else {
            transferDialog.setEtMoney(View.GONE);
        }

    }


    /***
     * 回收
     */
    private void confirmChooseRecycle(String result) {
        // Sends the selected serial list; whatever the status, the reply's message is shown in a
        // dialog whose confirm closes this screen. A failure to parse the reply is only printed.
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        requestParam.add("terminalsnlist", result);
        showLoading("处理中", this);
        HttpUtils.getInstance().method("ConfirmChooseRecycle").params(requestParam).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();
                try {
                    // Loading is dismissed before parsing, so a bad reply cannot leave the spinner
                    // showing.
                    ResponseResult s = GsonUtil.GsonToBean(result, ResponseResult.class);

                    showCommonDialog(s.getMsg(), TerminalTransferActivity.this);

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

    /***
     * 区间回收
     */
    private void confirmSectionRecycle(String snprefix, String startsn, String endsn) {
        // Recalls a serial range given as prefix plus start and end suffixes; the reply is handled
        // the same way as in confirmChooseRecycle, without a status check.
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        requestParam.add("snprefix", snprefix);
        requestParam.add("startsn", startsn);
        requestParam.add("endsn", endsn);
        showLoading("处理中", this);
        HttpUtils.getInstance().method("ConfirmSectionRecycle").params(requestParam).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();
                try {
                    ResponseResult s = GsonUtil.GsonToBean(result, ResponseResult.class);

                    showCommonDialog(s.getMsg(), TerminalTransferActivity.this);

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

    private CommonConfirmDialog commonConfirmDialog;

    @Override
    public void showCommonDialog(final String count, final Activity activity) {
        if (activity == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (commonConfirmDialog == null) {
                        commonConfirmDialog = new CommonConfirmDialog(activity);
                    }

                    commonConfirmDialog.setContent(count);
                    commonConfirmDialog.setListener(new CommonConfirmDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            commonConfirmDialog.dismiss();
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

    /**
     * Its View parameter fits a layout click handler; it only forwards to the normal back
     * handling.
     */
    public void back(View view) {
        onBackPressed();
    }
}

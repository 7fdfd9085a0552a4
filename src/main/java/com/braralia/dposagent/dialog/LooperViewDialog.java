/*
 * A bottom wheel picker over a caller-supplied list of LoopEntity values. setLoopEntities shows
 * their names in the LoopView, in list order, so a wheel index is also a list index. The name and
 * type fields always mirror the current wheel entry: first from the initial position, then from
 * each scroll. Confirm passes that pair to the Listener without dismissing, and cancel only
 * dismisses.
 */
package com.braralia.dposagent.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseDialog;
import com.braralia.dposagent.utils.Inject;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class LooperViewDialog extends BaseDialog {
    /**
     * The caller's list is kept by reference and indexed by wheel position, so changing it without
     * calling setLoopEntities again desynchronizes the wheel.
     */
    List<LoopEntity> loopEntities = new ArrayList<>();

    @Inject(R.id.loopview)
    LoopView loopview;
    @Inject(R.id.tv_cancel)
    TextView tvCancle;
    @Inject(R.id.tx_finish)
    TextView tvConfirm;

    /**
     * Current selection, returned by confirm.
     */
    String name;
    int type;

    public LooperViewDialog(Context context) {
        super(context);

    }

    /**
     * Safe to call before the dialog is created: setData skips while loopview is null, and
     * afterOnCreate applies the stored list later.
     */
    public void setLoopEntities(List<LoopEntity> loopEntities) {
        this.loopEntities = loopEntities;
        setData(loopEntities);
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.dialog_looper_view);

    }

    @Override
    protected void initViews() {
        initWindow(1.0f, 0.3f, Gravity.BOTTOM);
        setAnimate(R.style.animatedialog_1);
    }



    @Override
    protected void onSetListener() {
        loopview.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Index lines up with loopEntities because setData added the names in the same
                // order.
                name = loopEntities.get(index).name;
                type = loopEntities.get(index).type;
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // With an empty list this reports null and 0.
                    listener.onConfirm(name,type);
                }
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Replays a list supplied before creation; an empty list leaves the wheel without items.
        if (loopEntities.size() != 0) {
            setData(loopEntities);
        }
    }

    private void setData(List<LoopEntity> loopEntities) {
        // loopview is null until the layout is in place, so calls from setLoopEntities before
        // creation do nothing here.
        if (loopview != null) {
            List<String> list = new ArrayList<>();
            for (LoopEntity loopEntity : loopEntities) {
                list.add(loopEntity.name);
            }

            loopview.setItems(list);
            // With two or more entries the wheel starts on the second one, and name and type
            // mirror it, so confirming without scrolling returns entry 1. With one entry they
            // mirror that entry; with none they are null and 0.
            if (loopEntities.size() >=2){
                loopview.setInitPosition(1);
                name = loopEntities.get(1).name;
                type = loopEntities.get(1).type;
            } else {
                loopview.setInitPosition(0);
                name = loopEntities.isEmpty() ? null : loopEntities.get(0).name;
                type = loopEntities.isEmpty() ? 0 : loopEntities.get(0).type;
            }

            loopview.setTextSize(15);//这里调节字体的size

            //水平缩放
            loopview.setScaleX(0.6f);
            loopview.setNotLoop();

        }

    }



    /**
     * A display label paired with an int code that confirm returns unchanged.
     */
    public static class LoopEntity {
        private String name;
        private int type;

        public LoopEntity(String name, int type) {
            this.name = name;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Callback class with a no-op default.
     */
    public static class Listener {
        public void onConfirm(String name, int type) {

        }
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}

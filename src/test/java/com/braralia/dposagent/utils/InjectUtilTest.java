/*
 * Inflates the toast layout, then lets InjectUtil.injectObjectFields fill a Holder with one
 * @Inject field declared in Holder and one in its superclass Base. assertSame proves that each
 * field got the very view findViewById returns for its id.
 */
package com.braralia.dposagent.utils;

import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.braralia.dposagent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Fields marked with @Inject get the view of their id, those of a holder's superclass included. */
@RunWith(RobolectricTestRunner.class)
public class InjectUtilTest {

    static class Base {
        @Inject(R.id.toast_content)
        TextView content;
    }

    /**
     * Holder declares root itself and inherits content, so injection must walk the superclass as
     * well as the class.
     */
    static class Holder extends Base {
        @Inject(R.id.rl_toast)
        View root;
    }

    @Test
    public void fillsMarkedFieldsByIdThroughTheClassChain() {
        View layout = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.toast_layout, null);
        Holder holder = new Holder();
        InjectUtil.injectObjectFields(holder, layout);
        assertSame(layout.findViewById(R.id.toast_content), holder.content);
        assertSame(layout.findViewById(R.id.rl_toast), holder.root);
    }
}

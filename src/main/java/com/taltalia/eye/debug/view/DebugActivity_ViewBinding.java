/*
 * Connects DebugActivity's annotated fields and its single click handler to the views in a source
 * view. The constructor looks up each required view by id, stores it in the matching activity
 * field, and on seven views installs a debouncing listener that forwards to onViewClicked. It
 * keeps its own references to those seven clickable views, so unbind can detach their listeners
 * after it nulls the activity fields. Calls must run in order: construct once, then unbind once,
 * since a second unbind throws.
 */
package com.taltalia.eye.debug.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.eye.publico.widget.item.MyOptionView;

public class DebugActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
    /**
     * Set by the constructor and cleared by unbind; its being null is how unbind spots a second
     * call.
     */
    private DebugActivity target;

    /**
     * One reference per clicked view, kept only so unbind can remove the listener it set.
     */
    private View view7f09018b;
    private View view7f09018f;
    private View view7f090193;
    private View view7f090199;
    private View view7f0900a4;
    private View view7f090218;
    private View view7f09024e;

    public DebugActivity_ViewBinding(DebugActivity target) {
        // With no source given, the activity's window decor view is the root searched for every
        // id.
        this(target, target.getWindow().getDecorView());
    }

    public DebugActivity_ViewBinding(final DebugActivity target, View source) {
        super(target, source);

        this.target = target;

        target.movPushMode = Utils.findRequiredViewAsType(source, R.id.mov_push_mode, "field 'movPushMode'", MyOptionView.class);
        target.movPushState = Utils.findRequiredViewAsType(source, R.id.mov_push_state, "field 'movPushState'", MyOptionView.class);
        // mov_service is both a bound field and a click source, so it is found once, cast for the
        // field and kept for unbinding.
        View view7 = Utils.findRequiredView(source, R.id.mov_service, "field 'movService' and method 'onViewClicked'");
        target.movService = Utils.castView(view7, R.id.mov_service, "field 'movService'", MyOptionView.class);
        view7f090193 = view7;
        // DebouncingOnClickListener drops rapid repeat clicks; every clickable view here sends its
        // event to the one onViewClicked, which switches on the view id.
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.mov_id, "field 'movId' and method 'onViewClicked'");
        target.movId = Utils.castView(view1, R.id.mov_id, "field 'movId'", MyOptionView.class);
        view7f09018b = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View view = Utils.findRequiredView(source, R.id.mov_debug_mode, "field 'movDebugMode' and method 'onViewClicked'");
        target.movDebugMode = Utils.castView(view, R.id.mov_debug_mode, "field 'movDebugMode'", MyOptionView.class);
        view7f09018f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View view3 = Utils.findRequiredView(source, R.id.mov_send_app_log, "field 'movSendAppLog' and method 'onViewClicked'");
        target.movSendAppLog = Utils.castView(view3, R.id.mov_send_app_log, "field 'movSendAppLog'", MyOptionView.class);
        view7f090199 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.scInfo = Utils.findRequiredViewAsType(source, R.id.debug_sv_info, "field 'scInfo'", ScrollView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.debug_tv_info, "field 'tvInfo'", TextView.class);
        target.flBackground = Utils.findRequiredViewAsType(source, R.id.fl_background, "field 'flBackground'", FrameLayout.class);
        View view4 = Utils.findRequiredView(source, R.id.ov_custom_function, "field 'ovCustomFunction' and method 'onViewClicked'");
        target.ovCustomFunction = Utils.castView(view4, R.id.ov_custom_function, "field 'ovCustomFunction'", MyOptionView.class);
        view7f090218 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // iv_close and mov_send_system_log have no field on DebugActivity; only their listeners
        // are bound and kept.
        View view5 = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        view7f0900a4 = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View view6 = Utils.findRequiredView(source, R.id.mov_send_system_log, "method 'onViewClicked'");
        view7f09024e = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DebugActivity target = this.target;
        // A second unbind, or one after the target was cleared, fails loudly instead of touching
        // views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the activity stops pointing at views after unbinding.
        target.movPushMode = null;
        target.movPushState = null;
        target.movService = null;
        target.movId = null;
        target.movDebugMode = null;
        target.movSendAppLog = null;
        target.scInfo = null;
        target.tvInfo = null;
        target.flBackground = null;
        target.ovCustomFunction = null;

       // Listeners are removed so the views no longer hold the anonymous listeners, which capture
       // the activity.
       view7f090193.setOnClickListener(null);
       view7f090193 = null;
       view7f09018b.setOnClickListener(null);
       view7f09018b = null;
       view7f09018f.setOnClickListener(null);
       view7f09018f = null;
       view7f090199.setOnClickListener(null);
       view7f090199 = null;
       view7f090218.setOnClickListener(null);
       view7f090218 = null;
       view7f0900a4.setOnClickListener(null);
       view7f0900a4 = null;
       view7f09024e.setOnClickListener(null);
       view7f09024e = null;

        // The parent's bindings are released last, after this class's fields and listeners.
        super.unbind();
    }
}

/*
 * Binds the six views of SelectFaceCaptureParamActivity and routes clicks on four of them to its
 * onViewClicked: the channel label, the begin and end time labels and the search button. The
 * constructor looks up each view in the source view and keeps each clickable one in its own field
 * so that unbind can detach its listener. unbind clears the activity's view fields and those
 * listeners, then calls the base binding's unbind. The two edit fields are bound without any click
 * handling.
 */
package com.taltalia.eye.face.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;

public class SelectFaceCaptureParamActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
    private SelectFaceCaptureParamActivity target;

    /**
     * Each of these four fields holds one clickable view only so that unbind can remove the
     * listener set on it.
     */
    private View view7f0902fc;
    private View view7f0902f4;
    private View view7f0902f8;
    private View view7f0902d1;

    /**
     * Uses the activity window's decor view as the root for every lookup.
     */
    public SelectFaceCaptureParamActivity_ViewBinding(SelectFaceCaptureParamActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectFaceCaptureParamActivity_ViewBinding(final SelectFaceCaptureParamActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // Required lookup: a missing view fails with this description. The found view is cast and
        // stored in the activity, then given a click listener.
        view = Utils.findRequiredView(source, R.id.face_tv_select_channels, "field 'tvSelectChannel' and method 'onViewClicked'");
        target.tvSelectChannel = Utils.castView(view, R.id.face_tv_select_channels, "field 'tvSelectChannel'", TextView.class);
        view7f0902fc = view;
        // Each debouncing listener drops a click that arrives before the previous one has been
        // handled and forwards the rest to onViewClicked, which applies ClickFilter on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The edit fields need only the typed lookup because they have no click handler.
        target.etSimilarity = Utils.findRequiredViewAsType(source, R.id.face_et_similarity, "field 'etSimilarity'", EditText.class);
        target.etMostAmount = Utils.findRequiredViewAsType(source, R.id.face_et_most_amount, "field 'etMostAmount'", EditText.class);
        view = Utils.findRequiredView(source, R.id.face_tv_begin_time, "field 'tvBeginTime' and method 'onViewClicked'");
        target.tvBeginTime = Utils.castView(view, R.id.face_tv_begin_time, "field 'tvBeginTime'", TextView.class);
        view7f0902f4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.face_tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
        target.tvEndTime = Utils.castView(view, R.id.face_tv_end_time, "field 'tvEndTime'", TextView.class);
        view7f0902f8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.face_btn_search_capture, "field 'btnSearch' and method 'onViewClicked'");
        target.btnSearch = Utils.castView(view, R.id.face_btn_search_capture, "field 'btnSearch'", Button.class);
        view7f0902d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SelectFaceCaptureParamActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of touching views that have
        // already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSelectChannel = null;
        target.etSimilarity = null;
        target.etMostAmount = null;
        target.tvBeginTime = null;
        target.tvEndTime = null;
        target.btnSearch = null;

        // Removing each listener keeps later clicks from reaching the activity after unbind.
        view7f0902fc.setOnClickListener(null);
        view7f0902fc = null;
        view7f0902f4.setOnClickListener(null);
        view7f0902f4 = null;
        view7f0902f8.setOnClickListener(null);
        view7f0902f8 = null;
        view7f0902d1.setOnClickListener(null);
        view7f0902d1 = null;

        super.unbind();
    }
}

/*
 * Fragment showing a titled list of TypeBaseItem entries from which one type is chosen.
 * newInstance packs the title and the selected type into the arguments, and initView reads them
 * back, or backs out of the host when there are none. setListener attaches a TypeBaseAdapter bound
 * to mList. Subclasses reach the list, the adapter and the selected type through the protected
 * getters, so filling mList and refreshing the adapter is left to them.
 */
package com.taltalia.eye.publico.dialog;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.eye.R;
import com.taltalia.eye.publico.adapter.TypeBaseAdapter;
import com.taltalia.eye.publico.base.TitlebarBaseFragment;
import com.taltalia.eye.publico.entity.TypeBaseItem;

import java.util.ArrayList;

public class TypeBaseDialog extends TitlebarBaseFragment {
    @BindView(R.id.publico_rv_type_list)
    protected RecyclerView rvTypeList;
    protected TypeBaseAdapter mAdapter;
    protected int mSelectedType;
    /**
     * This is the list handed to the adapter in setListener, and getData returns this same
     * instance.
     */
    protected ArrayList<TypeBaseItem> mList = new ArrayList<>();


    public static TypeBaseDialog newInstance(String title, int selectedType) {
        TypeBaseDialog dialog = new TypeBaseDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("type", selectedType);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.publico_dialog_type_select;
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            String title = getArguments().getString("title");
            // Falls back to -1 when absent, matching the adapter's no-selection default.
            mSelectedType = getArguments().getInt("type", -1);
            setTitlebar(title);
        } else if (getActivity() != null) {
            // Without arguments there is neither a title nor a type, so the screen backs out.
            getActivity().onBackPressed();
        }
    }

    @Override
    public void setListener() {
        rvTypeList.setLayoutManager(new LinearLayoutManager(mContext));
        // mSelectedType is not passed to the adapter here; a subclass can forward it through
        // getAdapter().setSelectedType.
        mAdapter = new TypeBaseAdapter<>(R.layout.publico_list_item_type, mList);
        rvTypeList.setAdapter(mAdapter);
    }

    @Override
    public void processLogic() {

    }

    protected ArrayList<TypeBaseItem> getData() {
        return mList;
    }

    protected TypeBaseAdapter getAdapter() {
        return mAdapter;
    }

    protected int getSelectedType() {
        return mSelectedType;
    }

}

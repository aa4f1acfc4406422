/*
 * Shows the account's pending device transfers in one list and opens the screens that handle them.
 * The presenter answers queryTransferList through showTransferList, which keeps the outgoing
 * transfers and fills the adapter with incoming rows first and then outgoing rows. Tapping a row
 * opens that transfer's details, and the transfer button opens device selection with a copy of the
 * outgoing transfers. The list reloads on the first processLogic call, whenever the page is shown
 * again and after either screen returns, but only while a network is available.
 */
package com.taltalia.eye.setting.ui.view.deviceTransfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.taltalia.core.export.service.MainService;
import com.taltalia.eye.publico.base.TitlebarBaseFragment;
import com.taltalia.eye.publico.util.NetworkUtils;
import com.taltalia.eye.setting.R;
import com.taltalia.eye.setting.databinding.SettingFragmentDeviceTransferBinding;
import com.taltalia.eye.setting.ui.view.deviceTransfer.adapter.DeviceTransferListAdapter;
import com.taltalia.eye.setting.ui.view.deviceTransfer.contract.DeviceTransferContract;
import com.taltalia.eye.setting.ui.view.deviceTransfer.model.DeviceTransferModel;
import com.taltalia.eye.setting.ui.view.deviceTransfer.presenter.DeviceTransferPresenter;
import com.taltalia.qvweb.userauth.bean.json.response.TransferenceListBeanResp.ContentBean.TransferenceList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The device transfer page of the main screen: the transfers the account started and those to
 * it, still waiting; starting a new one (pick devices, then the account).
 */
@Route(path = "/setting/deviceTransfer")
public class DeviceTransferFragment extends TitlebarBaseFragment<SettingFragmentDeviceTransferBinding, DeviceTransferContract.Presenter>
        implements DeviceTransferContract.View {

    /**
     * One request code serves both started screens, so onActivityResult reloads after either of
     * them, whatever resultCode they set.
     */
    private static final int REQUEST_TRANSFER = 1;

    /**
     * Its rows are rebuilt on each showTransferList call, so a clicked position refers to the
     * latest load.
     */
    private final DeviceTransferListAdapter adapter = new DeviceTransferListAdapter();
    /** The pending transfers the account started (their devices cannot be picked again). */
    private final ArrayList<TransferenceList> outgoing = new ArrayList<>();

    @Override
    protected SettingFragmentDeviceTransferBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return SettingFragmentDeviceTransferBinding.inflate(inflater, container, false);
    }

    @Override
    public DeviceTransferContract.Presenter createPresenter() {
        return new DeviceTransferPresenter(new DeviceTransferModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The title bar's menu icon opens the main screen's drawer through the routed MainService;
        // when no such service is found, the tap does nothing.
        setTitlebar(getString(R.string.K8714_DeviceTransfer), R.drawable.selector_title_menu, v -> {
            MainService mainService = ARouter.getInstance().navigation(MainService.class);
            if (mainService != null) {
                mainService.toggleDrawer();
            }
        });
        binding.rvTransfer.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvTransfer.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        adapter.setOnItemClickListener((a, view, position) -> {
            DeviceTransferListAdapter.Item item = adapter.getItem(position);
            // A null item, meaning no row at that position, ends the tap without opening anything.
            if (item == null) {
                return;
            }
            Intent intent = new Intent(getContext(), SelectTransferDetailsActivity.class);
            // The direction goes under "transfer_type" (true when the account gives the devices
            // away) and the transfer under "transfer_info".
            intent.putExtra("transfer_type", item.outgoing);
            intent.putExtra("transfer_info", item.transfer);
            startActivityForResult(intent, REQUEST_TRANSFER);
        });
        binding.btTransfer.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), SelectDeviceToTransferActivity.class);
            // The cast picks putExtra's Serializable overload, and the copy freezes the outgoing
            // list as it was at the tap.
            intent.putExtra("transfer_list_info", (Serializable) new ArrayList<>(outgoing));
            startActivityForResult(intent, REQUEST_TRANSFER);
        });
    }

    @Override
    public void processLogic() {
        refresh();
    }

    private void refresh() {
        // Without a network, the reload is skipped and the list keeps its last contents; only a
        // message is shown.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            showMessage(R.string.key_general_network_unavailable);
            return;
        }
        getP().queryTransferList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden page again reloads it, so changes made while it was hidden appear.
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TRANSFER) {
            refresh();
        }
    }

    @Override
    public void showTransferList(List<TransferenceList> outgoing, List<TransferenceList> incoming) {
        // Clear and addAll replace the kept outgoing transfers rather than holding the presenter's
        // list. For example, 2 incoming and 1 outgoing give rows [in, in, out] and hide the empty
        // text; none of either shows it.
        this.outgoing.clear();
        this.outgoing.addAll(outgoing);
        List<DeviceTransferListAdapter.Item> items = new ArrayList<>();
        for (TransferenceList t : incoming) {
            items.add(new DeviceTransferListAdapter.Item(t, false));
        }
        for (TransferenceList t : outgoing) {
            items.add(new DeviceTransferListAdapter.Item(t, true));
        }
        adapter.setNewData(items);
        binding.tvEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

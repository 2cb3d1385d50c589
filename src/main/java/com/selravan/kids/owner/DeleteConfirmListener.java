package com.selravan.kids.owner;

import com.selravan.kids.view.dialog.WeightCallback;

/**
 * Shows progress before deleting. DeleteResultListener hides it for failure codes, network
 * errors and a reply that asks for the admin to be handed over first.
 */
class DeleteConfirmListener implements WeightCallback {

    final OwnerPresenterImpl presenter;
    final String terminalId;

    DeleteConfirmListener(OwnerPresenterImpl presenter, String terminalId) {
        this.presenter = presenter;
        this.terminalId = terminalId;
    }

    @Override
    public void onConfirm() {
        presenter.view.showProgress();
        presenter.deleteTerminal(terminalId);
    }

    @Override
    public void onCancel() {

    }
}

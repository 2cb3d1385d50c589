/*
 * Keeps FencingCommitActivity's selectedTerminalIds in step with one row's checkbox: checking adds
 * the row's terminal id, unchecking removes it, and either way the summary text is rebuilt from
 * getTerminalNames.
 */
package com.selravan.kids.activities;

import android.widget.CompoundButton;

class TerminalCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final TerminalSelectAdapter adapter;
    final String terminalId;

    TerminalCheckedListener(TerminalSelectAdapter adapter, String terminalId) {
        this.adapter = adapter;
        this.terminalId = terminalId;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) {
            adapter.activity.selectedTerminalIds.add(terminalId);
            adapter.activity.terminalText.setText(adapter.activity.getTerminalNames());
        } else {
            adapter.activity.selectedTerminalIds.remove(terminalId);
            adapter.activity.terminalText.setText(adapter.activity.getTerminalNames());
        }

    }
}

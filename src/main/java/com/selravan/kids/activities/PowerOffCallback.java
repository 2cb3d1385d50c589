package com.selravan.kids.activities;

import com.selravan.kids.network.socket.request.ShutDownParams;
import com.selravan.kids.view.dialog.ShutdownListener;

/**
 * Callback for the shutdown dialog. Both actions send ShutDownParams for this terminal, using the
 * app's user key and id. No result listener is attached, so the outcome is never shown.
 */
class PowerOffCallback implements ShutdownListener {

  final TerminalSettingActivity activity;

  PowerOffCallback(TerminalSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTurnOff() {
    ShutDownParams shutDownParams = new ShutDownParams(
      activity.monitorHelper.getUserKey(),
      activity.monitorHelper.getUserId(), activity.terminal.terminalid);
    activity.socketManager.enqueueSocket(new com.selravan.kids.network.SocketRequest(shutDownParams, null));
  }

  /**
   * Same request, with the chosen time added as a fourth argument.
   */
  @Override
  public void onSetTime(String time) {
    ShutDownParams shutDownParams = new ShutDownParams(
      activity.monitorHelper.getUserKey(),
      activity.monitorHelper.getUserId(), activity.terminal.terminalid, time);
    activity.socketManager.enqueueSocket(new com.selravan.kids.network.SocketRequest(shutDownParams, null));
  }
}

/*
 * Rebuilds a TerminalListResult from a parcel by reading isowner, terminalid, userterminalid and
 * msgCount in that order, so the parcel must hold them in exactly that sequence.
 */
package com.selravan.kids.extra.net;

import android.os.Parcel;
import android.os.Parcelable;

final class TerminalListResult$1 implements Parcelable.Creator<TerminalListResult> {
		@Override
		public TerminalListResult createFromParcel(Parcel source) {
			TerminalListResult result = new TerminalListResult();
			result.isowner = source.readInt();
			result.terminalid = source.readString();
			result.userterminalid = source.readString();
			result.msgCount = source.readInt();
			return result;
		}
		@Override
		public TerminalListResult[] newArray(int size) {
			return null;
		}
	}

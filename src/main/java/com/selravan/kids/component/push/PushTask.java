/*
 * Contract for one push step that reports its outcome as a status code.
 */
package com.selravan.kids.component.push;

public interface PushTask {

	/**
	 * 成功的：200，手机网络不通：100，无有效结果处理500
	 */
	public int execute2();

}

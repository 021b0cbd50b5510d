/*
 * Static checks for classifying exceptions: one tests a message for two known input-channel
 * failures, the other tests whether any stack frame's class name contains the configured name.
 */
package com.alrebex.rooban.app;

import android.text.TextUtils;

import java.util.Locale;

import com.alrebex.rooban.HDQYSystem;

/**
 * 异常白名单
 * 
 *
 */
public class HDExceptionWhiteList {

	private HDExceptionWhiteList() {
	}

	/**
	 * Resolved once, when the class is loaded.
	 */
	private static final String ROSE_NAME = HDQYSystem.getRoseName();
	private static final String INPUT_CHANNEL_NOT_INITIALIZED = "inputchannelisnotinitialized";
	private static final String INPUT_CHANNEL_NOT_READ_FROM_PARCEL = "couldnotreadinputchannelfiledescriptorsfromparcel";
	/**
	 * 异常信息
	 */
	public static boolean isInputChannelIssue(String message){
		boolean isIssue = false;
		if(!TextUtils.isEmpty(message)){
			// Lowercased and stripped of spaces so wording variants match; for example "Input
			// Channel is not initialized" becomes "inputchannelisnotinitialized".
			String tempMsg = message.toLowerCase(Locale.ROOT).replace(" ","");
			if(tempMsg.contains(INPUT_CHANNEL_NOT_READ_FROM_PARCEL) ||
					tempMsg.contains(INPUT_CHANNEL_NOT_INITIALIZED)){
				isIssue = true;
			}
		}
		return isIssue;
	}

	/**
	 * 堆栈信息
	 */
	public static boolean containsStack(Throwable e){
		boolean contains = false;
		// The throwable must be non-null; the check stops at the first frame whose class name
		// contains the name.
		StackTraceElement[] stackTraceElements = e.getStackTrace();
		for(StackTraceElement stackTraceElement : stackTraceElements){
			if(stackTraceElement.getClassName().indexOf(ROSE_NAME) !=-1){
				contains = true;
				break;
			}
		}

		return contains;
	}
}

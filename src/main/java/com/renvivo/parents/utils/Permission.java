/*
 * Probes camera and microphone access by actually opening the hardware and treating any exception
 * as no access.
 */
package com.renvivo.parents.utils;

import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class Permission {

	public static boolean isCameraPermission(){
		try {
			// Camera.open returns null when there is no back-facing camera; release then throws,
			// and the catch turns that into false.
			Camera mCamera = Camera.open();
			mCamera.release();
			return true;
		} catch (Exception e) {
			return false;
		}
	}



	public static boolean isVoicePermission() {
		// The camera check comes first, so when the camera cannot be opened the result is false
		// even if the microphone works.
		if(!isCameraPermission()){
			return false;
		}
		AudioRecord record = null;
		try {
			// Records at 22050 Hz, mono, 16-bit PCM, using the minimum buffer size for that
			// format.
			record = new AudioRecord(MediaRecorder.AudioSource.MIC, 22050, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, AudioRecord.getMinBufferSize(22050, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT));
			record.startRecording();
			//如果有其他应用正在使用录音  直接返回false
			if(record.getRecordingState()== AudioRecord.RECORDSTATE_STOPPED){
				record.release();
				return false;
			}
			record.release();
			return true;
		} catch (Exception e) {
			// record is still null if the constructor itself threw, so release is only called on
			// an object that exists.
			if (record != null) {
				record.release();
			}
			return false;
		}
	}

}

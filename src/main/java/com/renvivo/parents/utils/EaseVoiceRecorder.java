/*
 * Records microphone audio on a background thread and writes it, encoded by VoAACEncoder, to a
 * file whose path comes from VoicePathUtils. startRecording opens the output stream and sets the
 * volatile isStartRecord flag. The worker thread then reads 16-bit mono PCM at SAMPLERATE Hz,
 * encodes each block and appends it until stopRecoding or discardRecording clears the flag. The
 * worker owns the AudioRecord, the encoder and the stream, and it releases all three when its loop
 * ends or when the recorder fails to start.
 */
package com.renvivo.parents.utils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.sinaapp.bashell.VoAACEncoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 录音工具类
 *
 */
public class EaseVoiceRecorder implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener{
	private  boolean isRecording = false;
	private String path;
	private long startTime;
	private String voiceFilePath = null;
	private String voiceFileName = null;
	private Handler handler;
	private long spanTime = 1000;
	private FileOutputStream fos;
	private File file;
	private int count;
	/**
	 * Sample rate in Hz, read by the worker when it starts, so a change affects only later
	 * recordings.
	 */
	public int SAMPLERATE =8000;
	public AudioRecord recordInstance;
    public volatile boolean isStartRecord;
	public EaseVoiceRecorder(Handler handler) {
		this.handler = handler;
	}
	
	/**
	 * Without mounted external storage only a toast is shown; if the file cannot be opened the
	 * method returns before setting isStartRecord.
	 */
	public void startRecording(Context appContext) {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        	ToastUtils.showLongToastSafe("请插入SD卡");
		} else {
			try {
				voiceFilePath = VoicePathUtils.getVoiceFileCatalogue() + VoicePathUtils.getVoiceFileName() +"voice.aac";
				fos = new FileOutputStream(voiceFilePath);
			} catch (FileNotFoundException e) {
			 
				e.printStackTrace();
				return;
			}
			// Set before the thread starts, so isRecording reports true at once, before
			// AudioRecord exists.
			isStartRecord = true;
			new Thread(new Runnable() {

				@Override
				public void run() {
					VoAACEncoder vo=new VoAACEncoder();
					vo.Init(SAMPLERATE, 16000, (short)1, (short)1);
					int bufferSizeInBytes = AudioRecord.getMinBufferSize(SAMPLERATE,AudioFormat.CHANNEL_IN_MONO,AudioFormat.ENCODING_PCM_16BIT);
					// Keeps the AudioRecord buffer at least 2048 bytes so each 2048-byte read
					// fits.
					if (bufferSizeInBytes<2048)
					{
						bufferSizeInBytes=2048;
					}
					// 2048 bytes hold 1024 16-bit mono samples, about 128 ms of audio at 8000 Hz.
					byte[] tempBuffer=new byte[2048];
					recordInstance = new AudioRecord((MediaRecorder.AudioSource.MIC),
							SAMPLERATE, AudioFormat.CHANNEL_IN_MONO, 
							AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes);
					try {
						recordInstance.startRecording();
					} catch (IllegalStateException e) {
						e.printStackTrace();
						// A start failure clears the flag and releases everything the worker owns;
						// the opened file is left in place.
						isStartRecord = false;
						recordInstance.release();
						recordInstance=null;
						vo.Uninit();
						try {
							fos.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						return;
					}
					int bufferRead=0;
					while(isStartRecord)
					{
						// Every block is encoded, but output is written only when the read
						// returned data; a write error is printed and recording continues.
						bufferRead = recordInstance.read(tempBuffer, 0, 2048);
						byte[]ret=vo.Enc(tempBuffer);
						if(bufferRead>0){
							System.out.println("ret:"+ret.length);
							try {
								fos.write(ret);
							} catch (IOException e) {

								e.printStackTrace();
							}
						}
					}
					recordInstance.stop();
					recordInstance.release();
					recordInstance=null;
					vo.Uninit();
					try {
						fos.close();
					} catch (IOException e) {

						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	/**
	 * stop the recording if it has started
	 */
	public  void discardRecording() {
		// Clears the flag only once the worker has created recordInstance; the written file is
		// kept.
		if (recordInstance != null) {
			isStartRecord = false;

		}

	}
	
	/**
	 * The worker finishes its current read before stopping, so the file is complete only after
	 * that thread ends.
	 */
	public void stopRecoding(){
		isStartRecord=false;
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		if(recorder != null){
			recorder.release();
		}
	}
	AudioRecord recorder;
	public boolean isRecording() {
		return isStartRecord;
	}
	
	public String getVoiceFilePath(){
		return voiceFilePath;
	}
	
	public String getVoiceFileName(){
		return voiceFileName;
	}

	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
		Log.d("MediaRecorder onError::", mr+"==="+what+"==="+extra);
		
	}

	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		Log.d("MediaRecorder onError::", mr+"==="+what+"==="+extra);
	}
}

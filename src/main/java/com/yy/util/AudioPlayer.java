/*
 * Plays one audio source at a time through a single MediaPlayer. setSource sends any source
 * starting with "http" through a download request into the app's audio cache directory; every
 * other source, including android_asset paths, is played directly. Preparation runs on a new
 * background thread, which then busy-polls position and duration while the player reports playing.
 * Completion, error and failure callbacks are posted through a Handler created on the thread that
 * starts playback, so the PlayerCallback runs on that thread. stop and release also cancel any
 * pending download.
 */
package com.yy.util;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yy.BaseApplication;
import com.yy.media.PlayerCallback;
import com.yy.util.file.FileUtil;
import com.yy.util.text.StringUtils;

import java.io.IOException;

public class AudioPlayer {

	/**
	 * Written by the polling loops on worker threads while the player reports playing.
	 */
	private int currentPosition = 0;
	private int duration = 0;
	private PlayerCallback listener;
	public void setPlayerCallback(PlayerCallback callback){
		this.listener = callback;
	}
	
	/**
	 * Applies only to the current player object; a player recreated in prepareAndPlay after a
	 * failed reset does not carry this listener.
	 */
	public void setPreparedListener(MediaPlayer.OnPreparedListener listener){
		if(player != null){
			player.setOnPreparedListener(listener);
		}
	}
	
	
	protected String url;
	/**
	 * Downloaded audio is stored under the audio/ subfolder of the app directory.
	 */
	protected final String cacheDir = FileUtil.getAppDir(BaseApplication.getInstance()).getAbsolutePath()+"/audio/";
	//下载音频
	protected com.yy.util.file.FileDownloadRequest request;
	/**
	 * On success, a non-empty response string replaces url and playback starts from it; an empty
	 * response does nothing and leaves request set. On error, playback is attempted from the
	 * original remote url.
	 */
	protected void loadRemoteAudio(){
		request = new com.yy.util.file.FileDownloadRequest(BaseApplication.getInstance().getRequestQueue(), url, cacheDir, new Response.Listener<String>() {
			
			@Override
			public void onResponse(String response) {
				if(!StringUtils.isEmpty(response)){
					url = response;
					startPlaybackThread();
					request = null;
				}
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				if (AppLogger.debugMode) {
					AppLogger.error("error:"+error.toString());
				}
				startPlaybackThread();
				request = null;
			}

		});
		
	}
	
	public void setSource(String sourceUri){
		this.url = sourceUri;
		if(!StringUtils.isEmpty(url)){
			// Trimming and lowercasing make the check tolerant of case and leading spaces, and
			// "https" matches too; a null or empty source does nothing.
			if (url.trim().toLowerCase().startsWith("http")) {
				loadRemoteAudio();
			}else{
				startPlaybackThread();
			}
		}
		
	}
	
	protected void startPlaybackThread(){
		// The Handler is created on the calling thread before the worker starts, because every
		// later callback posts to it.
		if (handler == null) {
			handler = new Handler();
		}
		new Thread(new Runnable() {
			

			@Override
			public void run() {
				prepareAndPlay();
				try {
					// Spins without sleeping until playback ends or the player is cleared; an
					// IllegalStateException from a player in a bad state ends the loop.
					while((player != null) && player.isPlaying())  {   
						currentPosition = player.getCurrentPosition();    
						duration = player.getDuration();  
					}
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}catch (Exception e) {
				}
			}
		}).start();
		
	}
	
	/**
	 * Starts the existing player on a new thread without preparing it, so prepareAndPlay must
	 * already have set a source.
	 */
	public void play() {
		if(!StringUtils.isEmpty(url)){
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						if(player != null){
							player.start();
						}
						while((player != null) && player.isPlaying())  {   
							currentPosition = player.getCurrentPosition();    
							duration = player.getDuration();  
						}
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
			
		}
	}
	
	private Handler handler=null;
	private MediaPlayer player=new MediaPlayer();
	private void prepareAndPlay() {
		if(!StringUtils.isEmpty(url)){
			AssetFileDescriptor afd;
			try {
				try {
					// reset returns the player to idle so that a new data source can be set; if
					// reset throws, for example after release, a fresh player replaces it.
					player.reset();
				} catch (Exception e) {
					player=new MediaPlayer();
					e.printStackTrace();
				}
				// A url containing "android_asset" is resolved to an asset name and played through
				// a file descriptor with offset and length; the descriptor is closed once the
				// source is set.
				if (url.indexOf("android_asset") > -1) {
					String assetName = FileUtil.getAssetPath(url);
					afd = BaseApplication.getInstance().getAssets().openFd(assetName);
					player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
					afd.close();
				} else {
					player.setDataSource(url);
				}
				// A failure of prepare goes to the catches below, which reset the listener's
				// status; a failure of start is only printed, and the listeners below are still installed.
				player.prepare();
				try {
					player.start();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				  player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(final MediaPlayer mediaPlayer) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								if(listener != null){
									listener.onCompletion(mediaPlayer);
								}
							}
						});
					}
				});
				player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
					@Override
					public boolean onInfo(MediaPlayer mp, int what, int extra) {
						return false;
					}
				});
				player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {  
		            public void onBufferingUpdate(MediaPlayer mp, int percent) {  
		            }  
		        });
				// Returning false makes MediaPlayer also call the completion listener after an
				// error.
				player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					@Override
					public boolean onError(final MediaPlayer mediaPlayer, final int what, final int extra) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								if(listener != null){
									listener.onError(mediaPlayer, what, extra);
								}
							}
						});
						return false;
					}
				});
			} catch (IOException e) {
				 if (AppLogger.debugMode) {
	                   e.printStackTrace();
				 }
				// A missing or unreadable source makes the listener restore its default status on
				// the handler thread, and then the player is stopped.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if(listener != null){
							listener.rebackDefaultStatus();
						}
					}
				});
				stop();
			} catch (IllegalStateException e) {
				 if (AppLogger.debugMode) { 
                  e.printStackTrace();
				 }
				handler.post(new Runnable() {
					@Override
					public void run() {
						if(listener != null){
							listener.rebackDefaultStatus();
						}
					}
				});
				stop();
			}
		}
	}

	public void pause() {
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	/**
	 * stop swallows the IllegalStateException thrown when the player is not in a stoppable state,
	 * and it also cancels a pending download.
	 */
	public void stop() {
		try {
			if(player != null){
				player.stop();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		if(request != null){
			request.cancel();
			request = null;
		}
	}

	/**
	 * The field keeps the released player; a later setSource still works because reset throws on
	 * it and prepareAndPlay swaps in a new one, and isPlaying catches the error and returns false.
	 */
	public void release() {
		if(player != null){
			player.release();
		}
		if(request != null){
			request.cancel();
			request = null;
		}
	}
	
	public boolean isPlaying(){
		try {
			if (player != null && player.isPlaying()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}

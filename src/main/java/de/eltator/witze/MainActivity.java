/*
 * Unity activity that adds German text-to-speech, sharing and toast helpers, which Unity code
 * calls as static methods. onCreate builds one shared TextToSpeech engine with this activity as
 * its init listener. onInit sets the normal speech rate and German, and onDestroy shuts the engine
 * down. The static speech methods all use that engine, so they depend on onCreate having run. The
 * share and toast helpers take the Unity activity as a parameter and do not use the engine.
 */
package de.eltator.witze;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

public class MainActivity extends UnityPlayerActivity implements
		TextToSpeech.OnInitListener {

	/**
	 * Static so the static methods called from Unity can reach it; it is null until onCreate runs.
	 */
	private static TextToSpeech tts;
	 
	   // Called at the start of the full lifecycle.
	   @Override
	   protected void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	 
	      tts = new TextToSpeech(this, this);
	      
	   }
	
   public static void SetTtsSpeed(float ttsspeed)
   {
	   tts.setSpeechRate(ttsspeed);
   }
   
   public static void TTSSpeak(String textToSpeech)
   {	 
	   // QUEUE_FLUSH drops anything still queued or being spoken and starts this text at once.
	   tts.speak(textToSpeech, TextToSpeech.QUEUE_FLUSH, null);
   }
   
   public static void TTSStop()
   { 
	   if (tts.isSpeaking())
		   tts.stop();  
   }
   
   public static void TTSToFile(String textToSpeech, String filename)
   {
	   HashMap<String, String> myHashRender = new HashMap<>();
	   // The text itself serves as the utterance id for the file synthesis.
	   myHashRender.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, textToSpeech);
	   
	   // Output goes to a sounds folder under external storage, which is created if missing; for
	   // filename "joke1" the target is <external storage>/sounds/joke1.wav.
	   String exStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
	   File appTmpPath = new File(exStoragePath + "/sounds/");
	   appTmpPath.mkdirs();
	   
	   String tempFilename = filename + ".wav";
	   String tempDestFile = appTmpPath.getAbsolutePath() + "/" + tempFilename;
	   tts.synthesizeToFile(textToSpeech, myHashRender, tempDestFile);
   }
 
   @Override
   public void onInit(int status) {
        
      // Applied whatever the init status is; a rate of 1 is the engine's normal speed.
      tts.setSpeechRate(1);
      tts.setLanguage(Locale.GERMAN); // Deutsch
   }

   @Override
   protected void onDestroy() {
      // The engine is released before the activity's own teardown runs.
      tts.shutdown();
      super.onDestroy();
   }
   // Method to Share Intent, cann be called from Unity Main.
   public static void SendShare(Activity unity, String witz) {
		// The shared text is the joke followed by fixed lines of links, offered through a chooser
		// with a German title.
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, witz + "\n\nPowerd by http://jokes-app.example/ " + 
			"\nPlayStore: http://short-link.example/play " + 
			"\nAmazon: http://short-link.example/amazon");
		unity.startActivity(Intent.createChooser(sendIntent,
				"Wähle eine App zum Teilen."));
	}
   
   //Share File
   public static void SendShareFile(Activity unity, String witz, Uri fileUri) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("audio/wav");
		// The audio file goes in EXTRA_STREAM under the audio/wav type, while the joke and the
		// same fixed lines go in EXTRA_TEXT.
		sendIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
		sendIntent.putExtra(Intent.EXTRA_TEXT, witz + "\n\nPowerd by http://jokes-app.example/ " + 
				"\nPlayStore: http://short-link.example/play " + 
				"\nAmazon: http://short-link.example/amazon");
		unity.startActivity(Intent.createChooser(sendIntent,
				"Wähle eine App zum Teilen."));
	}
   
   //Toast
   public static void ToastMsgShort(final Activity unity, final String msg)
   {
	   // The toast is built and shown on the UI thread, so this can be called from Unity's own
	   // thread; it uses the application context.
	   unity.runOnUiThread(new Runnable() {
		
		@Override
		public void run() {
			   Context context = unity.getApplicationContext();
			   int duration = Toast.LENGTH_SHORT;

			   Toast toast = Toast.makeText(context, msg, duration);
			   toast.show(); 
		   }
		});

   }
   public static void ToastMsgLong(final Activity unity, final String msg)
   {
	   // Works like the short variant, with LENGTH_LONG.
	   unity.runOnUiThread(new Runnable() {
		
		@Override
		public void run() {
			   Context context = unity.getApplicationContext();
			   int duration = Toast.LENGTH_LONG;

			   Toast toast = Toast.makeText(context, msg, duration);
			   toast.show(); 
		   }
		});

   }

}

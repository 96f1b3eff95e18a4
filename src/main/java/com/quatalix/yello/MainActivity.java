/*
 * Lets the user style the text in one text box and turn what the box shows into a PNG image. Click
 * handlers apply typeface, colour, size and alignment directly to the box, and dialogs built from
 * adapters made in onCreate decide which style or action runs. The save and share paths each hide
 * the cursor, draw the box into a bitmap, write it to a Yello folder on external storage and ask
 * the media scanner to index it. The share paths then send the file Uri in an ACTION_SEND intent.
 * The shared fields dir and filename hold the last written file, and the media scan reads
 * filename, so a file must be written before it is scanned.
 */
package com.quatalix.yello;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MainActivity extends Activity {
	/**
	 * The one text area that every handler reads or restyles. It is set in onCreate, so all
	 * handlers depend on onCreate having run first.
	 */
	public EditText textBox;
	/**
	 * Folder and file of the most recently written image. Each capture path overwrites both, and
	 * startMediaScanner scans whatever filename holds at the time it is called.
	 */
	public File filename, dir;
	/**
	 * Each adapter's item order is the index order its click handler tests. Reordering an array
	 * without changing the matching if chain or switch changes which style or action a row
	 * applies.
	 */
	public ArrayAdapter <String> fontStyleAdapter;
	public ArrayAdapter <String> fontColorAdapter;
	public ArrayAdapter <String> menuAdapter;
	/**
	 * Last typeface chosen; only the font dialog writes it.
	 */
	Typeface custom_font;
	/**
	 * Font size passed to setTextSize, which treats it as scaled pixels. It is kept here because
	 * the size buttons step from this stored value rather than reading the size back from the
	 * view.
	 */
	public float textsize;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before findViewById below can find the text area.
        setContentView(R.layout.activity_main);
        // Plays the entry animation pair for this screen; onPause applies the reverse pair.
        overridePendingTransition(R.anim.activity_open_translate,R.anim.activity_close_scale);
        
        //Getting various ids for further mainupulation
        textBox = findViewById(R.id.editText1); //Getting text area
        // The size buttons step from this value, so one tap of increase gives 25.
        textsize= 24; // Setting default value of font size
        
        //alertview for fonts [PLEASE KEEP DEFAULT TO TOP!]
    	String[] font_style = {"Amatic","Arial","Calibri","Comic Sans","Existence","Paytone",
    			"Qwigley","Sail","Shadows Into Light","Tulpen", "Typewriter"};
		fontStyleAdapter =new ArrayAdapter<String>(this, android.R.layout.select_dialog_item,font_style);
    			        
        //alert for font colors[PLEASE KEEP DEFAULT TO TOP!]
    	String[] font_color={"Black","Brown","Gray","Red","Blue","Green","Orange","Golden"};
    	fontColorAdapter=new ArrayAdapter<String>(this, android.R.layout.select_dialog_item,font_color);
    	
    	//alert dialog for save and share menu
    	String[] menu = {"Save to Device","Share to Apps"};
    	menuAdapter=new ArrayAdapter<String>(this,android.R.layout.select_dialog_item,menu);
            }
    
    //for font styles
    public void fontStyle(View v){
        // Each tap builds a new dialog from the shared adapter. Choosing a row loads the asset
        // font for that index and applies it to the text box.
        new AlertDialog.Builder(this)
        .setAdapter(fontStyleAdapter, new DialogInterface.OnClickListener() {
    	    @Override
    	    public void onClick(DialogInterface dialog, int which) {
    	    	//Amatic
    	    	if(which==0){
    	    			// createFromAsset loads the file again on every selection, and the path is
    	    			// relative to the app's assets folder.
    	    			custom_font = Typeface.createFromAsset(getAssets(),"fonts/Amatic.ttf");
    		            textBox.setTypeface(custom_font);
    		    }	
    	    	//Arial
    	    	else if(which==1){
	    	    		custom_font = Typeface.createFromAsset(getAssets(),"fonts/Arial.ttf");
		            	textBox.setTypeface(custom_font);
    	    	}
    	    	//Calibri
    	    	else if(which==2){
	    	    		custom_font = Typeface.createFromAsset(getAssets(),"fonts/Calibri.ttf");
		            	textBox.setTypeface(custom_font);
    	    	}
    	    	//Comic Sans
    	    	else if(which==3){
	    	    		custom_font = Typeface.createFromAsset(getAssets(),"fonts/ComicSans.ttf");
		            	textBox.setTypeface(custom_font);
    	    	}
    	    	//Existence
    	    	else if(which==4){
	    	    		custom_font = Typeface.createFromAsset(getAssets(),"fonts/Existence.ttf");
		            	textBox.setTypeface(custom_font);
    	    	}
    	    	//Paytone
    	    	else if(which==5){
	    	    		custom_font = Typeface.createFromAsset(getAssets(),"fonts/Paytone.ttf");
		            	textBox.setTypeface(custom_font);
    	    	}
    	    	//Qwigley
    	    	else if(which==6){
	    	    		custom_font = Typeface.createFromAsset(getAssets(),"fonts/Qwigley.ttf");
		            	textBox.setTypeface(custom_font);
    	    	}
    	    	//Sail
    	    	else if(which==7){
	    	    		custom_font = Typeface.createFromAsset(getAssets(),"fonts/Sail.ttf");
		            	textBox.setTypeface(custom_font);
    	    	}
    	    	//Shadows Into Light
    	    	else if(which==8){
	    	    		custom_font = Typeface.createFromAsset(getAssets(),"fonts/ShadowsIntoLight.ttf");
		            	textBox.setTypeface(custom_font);
    	    	}
    	    	//Tulpen
    	    	else if(which==9){
	    	    		custom_font = Typeface.createFromAsset(getAssets(),"fonts/Tulpen.ttf");
		            	textBox.setTypeface(custom_font);
    	    	}
    	    	//Typewriter
    	    	else if(which==10){
	    	    		custom_font = Typeface.createFromAsset(getAssets(),"fonts/Typewriter.ttf");
		            	textBox.setTypeface(custom_font);
    	    	}
    	        // The 'which' argument contains the index position
    	        // of the selected item
    	    	dialog.dismiss();
    	    }
    	}).create().show();
    }
    
    //for font colors
    public void fontColor (View v){
    	// The row index picks the colour. Black and light gray use named constants, and the other
    	// rows parse hex strings with Color.parseColor; row 3, for example, gives pure red from
    	// #FF0000.
    	new AlertDialog.Builder(this)
    	.setAdapter(fontColorAdapter, new DialogInterface.OnClickListener() {
    	    @Override
    	    public void onClick(DialogInterface dialog, int which) {
    	    	//black
    	    	if(which==0){
    	    		textBox.setTextColor(Color.BLACK);
    	    	}
    	    	//Brown
    	    	else if(which==1){
    	    		textBox.setTextColor(Color.parseColor("#7F5217"));
    	    	}
    	    	//Gray
    	    	else if(which==2){
    	    		textBox.setTextColor(Color.LTGRAY);
    	    	}
    	    	//Red
    	    	else if(which==3){
    	    		textBox.setTextColor(Color.parseColor("#FF0000"));
    	    	}
    	    	//Blue
    	    	else if(which==4){
    	    		textBox.setTextColor(Color.parseColor("#2B65EC"));	
    	    	}
    	    	//Green
    	    	else if(which==5){
    	    		textBox.setTextColor(Color.parseColor("#008000"));
    	    	}
    	    	//orange
    	    	else if(which==6){
    	    		textBox.setTextColor(Color.parseColor("#F87217"));
    	    	}
    	    	//Golden#EAC117
    	    	else if(which==7){
    	    		textBox.setTextColor(Color.parseColor("#EAC117"));
    	    	}
    	    	// The 'which' argument contains the index position
    	        // of the selected item
    	    	dialog.dismiss();
    	    }
    	}).create().show();
    }
    
    //menu for save and send
    public void menu_m(View view){
    	// Routes the menu choice to saveImage or shareButton. The adapter holds two rows, so only
    	// indexes 0 and 1 reach the cases, and any other index is only logged.
    	new AlertDialog.Builder(this)
    	.setAdapter(menuAdapter, new DialogInterface.OnClickListener() {
    	    @Override
    	    public void onClick(DialogInterface dialog, int which) {
    	    	
    	    	//saving quote to device
    	    	switch(which){
    	    	case 0:
    	    	saveImage();
    	    	break;
    	    	
    	    	//Send quote to Apps
    	    	case 1:
    	    		shareButton();
    	    		break;
    	    
    	    	default:
    	    		Log.v("Error", "Error");
    	    		break;
    	    	}
    	       
    	    	// This runs after every case, so the dialog closes whether the action wrote a file
    	    	// or returned early on empty text.
    	    	dialog.dismiss();
    	    	
    	    }
    	}).create().show();
    }
    
    //function responsible for changing alignment: center -> right -> start -> center
    public void alignment_method(View v){
    	// Gravity is compared exactly, so only these two combined values advance the cycle, and
    	// any other gravity resets to CENTER on the next tap. The cycle runs CENTER, then
    	// RIGHT|CENTER_VERTICAL, then START|CENTER_VERTICAL, then back to CENTER.
    	if(textBox.getGravity()==Gravity.CENTER){
    		textBox.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    	}
    	else if(textBox.getGravity()==(Gravity.RIGHT | Gravity.CENTER_VERTICAL)){
    		textBox.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    	}
    	else{
    		textBox.setGravity(Gravity.CENTER);
    	}
    }
    
    //save quote to gallery
    public void saveImage (){
    	// matches("") is true only for an empty string, so text made only of spaces still passes
    	// and is captured.
    	if(textBox.getText().toString().matches("")){
    		Toast.makeText(this,"Oops.. you forget to write text!",Toast.LENGTH_SHORT).show();
    		return;
    	}
    		// The cursor is hidden before drawing so the caret does not appear in the captured
    		// pixels.
    		textBox.setCursorVisible(false); //removing cursor
    	
    	// The bitmap takes the view's current laid-out size, and View.draw paints the background
    	// and text into it, so the image holds exactly what the box shows.
    	Bitmap bmp = Bitmap.createBitmap(textBox.getWidth(),textBox.getHeight(),Bitmap.Config.ARGB_8888);
    	Canvas canvas = new Canvas(bmp);
    	textBox.draw(canvas);
    	
    	// The timestamp has one-second resolution and names the file. Two captures in the same
    	// second get the same name, and the later write replaces the earlier file.
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss"); //creating formatter
    	String currentDateandTime = sdf.format(new Date()); // creating date stamp
	    
	    // The cursor is restored only after drawing, because the canvas already holds the image.
	    textBox.setCursorVisible(true);// giving back cursor
    	
    	try{
    	// Images go to a Yello folder at the root of shared external storage, and every capture
    	// path builds this same folder path.
    	String file_path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Yello"; //Destination
    	dir = new File(file_path);
    	// mkdirs also creates any missing parent folders. If the folder cannot be made, opening
    	// the stream below throws and the catch block handles it.
    	if(!dir.exists()) //making folder
    		dir.mkdirs();
    	
    	//creating image name
    	filename = new File(dir,"Yello" +"_"+ currentDateandTime+".png");
    	
    	FileOutputStream fOut = new FileOutputStream(filename);
    	
    	// The quality value 100 has no effect for PNG, which is lossless.
    	bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut); // compressing bmp in png
    	
    	Toast.makeText(this,"Image saved!",Toast.LENGTH_SHORT).show(); // status of save! 
    	
    	// This call must come after filename is assigned above, because the scanner reads that
    	// field.
    	startMediaScanner();
    	
    	//clearing fOut 
    	fOut.flush();
		fOut.close();
		
    	}catch(Exception e){
    		 // Failures are printed to the log and the method returns without any further action.
    		 e.printStackTrace();
    	}
    }	

   //scanning image
    private void startMediaScanner() {
        // Asks the system to index the file so gallery apps list it. The callback runs when the
        // scan finishes and only writes a log line.
        MediaScannerConnection.scanFile(
            this,
            new String[] { filename.toString() },
            null,
            new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                    Log.v("Scan", "Image in gallery");
                }
            }
        );
    }
    
    //share to apps
    public void shareButton(){
        	// Uses the same empty-text check and capture as saveImage, but hands the file to
        	// another app instead of ending with a toast.
        	if(textBox.getText().toString().matches("")){
        		Toast.makeText(this,"Oops.. you forget to write text!",Toast.LENGTH_SHORT).show();
        		return;
        	}
        	else{
        		textBox.setCursorVisible(false);
        	}    	
        	Bitmap bmp = Bitmap.createBitmap(textBox.getWidth(),textBox.getHeight(),Bitmap.Config.ARGB_8888); //creating empty Canvas
        	Canvas canvas = new Canvas(bmp);
        	textBox.draw(canvas);//putting textBox here
    	
        	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss"); //creating formatter
        	String currentDateandTime = sdf.format(new Date());
	    
        	textBox.setCursorVisible(true);
    	
        	try{
        			String file_path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Yello"; //getting path
        			dir = new File(file_path); 
        			if(!dir.exists())	//making folder
        				dir.mkdirs();
    	
        			filename = new File(dir,"Yello" +"_"+ currentDateandTime+".png"); //making image
    	
        			FileOutputStream fOut = new FileOutputStream(filename); //actually saving image 
    	
        			bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut); //compressing 
        			
        			startMediaScanner(); //scan it
        			
        			fOut.flush();
        			fOut.close(); //close
        			
        			Uri uri=Uri.fromFile(filename);// getting Uri
        			
    				//starting Intent (sending part)
    		    	Intent intent= new Intent();
    		    	intent.setAction(Intent.ACTION_SEND);
    		    	intent.setType("image/*");
    		    	intent.putExtra(Intent.EXTRA_TEXT, "shared via Yello App");
    		    	intent.putExtra(Intent.EXTRA_STREAM, uri); //m Needs to be an Uri 
    		    	// The chooser lets the user pick the receiving app each time.
    		    	startActivity(Intent.createChooser(intent,"Share Image"));
    	
        	}catch(Exception e){
        		 e.printStackTrace();
        	}
        }
    
    //for twitter intent
    public void shareTwitter(View v){
    	// Writes the capture the same way as shareButton, then sends it with a preset caption to a
    	// named composer activity if the device offers one.
    	if(textBox.getText().toString().matches("")){
    		Toast.makeText(this,"Oops.. you forget to write text!",Toast.LENGTH_SHORT).show();
    		return;
    	}
    	else{
    		textBox.setCursorVisible(false);
    	}    	
    	Bitmap bmp = Bitmap.createBitmap(textBox.getWidth(),textBox.getHeight(),Bitmap.Config.ARGB_8888);
    	Canvas canvas = new Canvas(bmp);
    	textBox.draw(canvas);
    	
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss"); //creating formatter
    	String currentDateandTime = sdf.format(new Date());
	    
    	textBox.setCursorVisible(true);
    	
    	try{
    			String file_path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Yello"; 
    			dir = new File(file_path);
    			if(!dir.exists())	
    				dir.mkdirs();
    	
    			filename = new File(dir,"Yello" +"_"+ currentDateandTime+".png");
    	
    			FileOutputStream fOut = new FileOutputStream(filename);
    	
    			bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut); // compression
    			
    			startMediaScanner(); //send image for media scan
    			
    			fOut.flush(); //flushing stream
    			fOut.close(); 
    			
    			Uri uri=Uri.fromFile(filename);// getting Uri
    			
    			Intent intent= new Intent();
    	    	// The explicit package and class are set first. The query below then checks which
    	    	// activities the device actually offers for this intent.
    	    	intent.setClassName("com.twitter.android","com.twitter.android.composer.ComposerActivity");
    	    	intent.setAction(Intent.ACTION_SEND);
    	    	intent.setType("image/*");
    	    	intent.putExtra(Intent.EXTRA_TEXT, "shared via @ExampleHandle");
    	    	intent.putExtra(Intent.EXTRA_STREAM, uri); //m Needs to be an Uri 
    	    	
    	    	PackageManager pm = getPackageManager();
                // MATCH_DEFAULT_ONLY limits results to activities that accept the default
                // category, which startActivity needs for implicit launches.
                List<ResolveInfo> activities = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                boolean resolved = false;
                for(ResolveInfo ri: activities){	
                    // The first match whose class name ends in .SendTweet becomes the target. If
                    // none does, resolved stays false.
                    if(ri.activityInfo.name.endsWith(".SendTweet")){
                        intent.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
                        resolved = true;
                        break;
                    }
                }
                if(!resolved){
                    // The fallback wraps the intent in a chooser titled with the app name, so the
                    // user can pick another target.
                    intent = Intent.createChooser(intent, "Yello App");
                }
    	    	startActivity(intent);
    			   	
    	}catch(Exception e){
    		 e.printStackTrace();
    	}
		
    }
    
    //increase font size
    public void increaseText(View v){
    	// Each tap moves the stored value by one scaled pixel, for example from 24 to 25, and
    	// applies it to the box.
    	textsize++;
    	textBox.setTextSize(textsize);
    }
    
    //decrease font size
    public void decreaseText(View v){
    	// Steps downward the same way, for example from 24 to 23.
    	textsize--;
    	textBox.setTextSize(textsize);
    }
    
    public void about(){
    }
    

    protected void onPause(){
    	super.onPause();
    	// Exit animation pair played when this screen leaves the foreground, the reverse of the
    	// pair set in onCreate.
    	overridePendingTransition(R.anim.activity_open_scale,R.anim.activity_close_translate); //animation
    	
    }

}

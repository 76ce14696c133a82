/*
 * An Android file browser that starts from a top list holding the system root directory and, when
 * mounted, external storage, then walks down the tree chosen. Navigation state is split in two:
 * mainDirectoryPath holds the chosen top entry and rootFolder holds a "/"-joined path relative to
 * it. readSDCrard refills the shared fileName list in place, and each change is followed by
 * adapter.notifyDataSetChanged(). Actions come from a long-press dialog or from an options menu
 * that arms menuOption for the next tapped row; both routes end in dialogOption. Copy and move
 * take two steps: srcFile is recorded first and acted on at paste.
 */
package com.lanroza.sdcardmanagerandroidroot;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.cydelix.adapter.DialogAdapter;
import org.cydelix.adapter.GridAdapter;
import org.cydelix.java.DialogDetails;
import org.cydelix.java.FileDetails;

public class MainActivity extends Activity implements OnItemClickListener,
	OnItemLongClickListener, OnClickListener {
	
	/**
	 * Rows shown by the list. The same instance is handed to GridAdapter, so it is cleared and
	 * refilled, never replaced. Directory rows carry an empty file name and file rows an empty
	 * directory name; onItemClick uses the empty file name to spot folders.
	 */
	List<FileDetails> fileName;
	List<DialogDetails> dialogItems;
	/**
	 * Scratch lists rebuilt by every readSDCrard call so folders and files can be sorted apart
	 * before merging.
	 */
	private List<File> file, directory;
	ListView gridView;
	/**
	 * Absolute path of the chosen top entry; empty while the top list is showing.
	 */
	private String mainDirectoryPath = "";
	/**
	 * Names of the two top entries, compared with a tapped row's directory name to recognise a
	 * top-level tap.
	 */
	private String rootDirName = "", sdCardName = "";
	/**
	 * Path relative to mainDirectoryPath, e.g. "DCIM/Camera"; empty means mainDirectoryPath itself
	 * is listed.
	 */
	public static String rootFolder;
    public static String parentFolder;
    /**
     * Directory last listed by readSDCrard; the menu's create-folder and paste act on it.
     */
    private File currentDic;
    /**
     * The pending source of a copy or move. Being static, it survives activity recreation within
     * the same process.
     */
    private static File srcFile = null;
    private static File destFile = null;
    private ImageView home, back;
    /**
     * Chooses move instead of copy on the next paste.
     */
    private static boolean isMove = false;
    /**
     * Pending menu action applied to the next tapped row; empty when none is armed.
     */
    private static String menuOption = "";
    GridAdapter adapter;
    public static Display display;
    public InterstitialAd interstitial;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_main);

	    ActionBar actionBar = getActionBar();
	    View view = getLayoutInflater().inflate(R.layout.custom_actionbar, null);
	    actionBar.setCustomView(view);
	    actionBar.setDisplayShowTitleEnabled(false);
	    actionBar.setDisplayShowCustomEnabled(true);
	    actionBar.setDisplayUseLogoEnabled(true);
	    actionBar.setDisplayShowHomeEnabled(false);
	    
	    // Run before the menu is built so the overflow button shows in the action bar.
	    getOverflowMenu();

	    AdView adView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    
	    // Reuses the same ad request; the interstitial is only shown from onBackPressed once it
	    // has loaded.
	    interstitial = new InterstitialAd(getBaseContext());
	    interstitial.setAdUnitId(getResources().getString(R.string.interstitial_id));
	    interstitial.loadAd(adRequest);

	    gridView = (ListView) findViewById(R.id.listView1);
	    home = (ImageView) view.findViewById(R.id.home_img);
	    back = (ImageView) view.findViewById(R.id.back_img);

	    fileName = new ArrayList<>();
	    rootFolder = "";
	    // Fills fileName before the adapter is built, so the first draw already shows the top
	    // entries.
	    checkDirectories();
	    adapter = new GridAdapter(this, fileName);
	    gridView.setAdapter(adapter);
	    gridView.setOnItemClickListener(this);
	    home.setOnClickListener(this);
	    back.setOnClickListener(this);
	    gridView.setOnItemLongClickListener(this);
	    // The order of these items must match the indices handled in dialogOption.
	    initilizeDialogItems();
	    display=((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	}
	
	/**
	 * Rebuilds the top list. External storage is added only when its state is MEDIA_MOUNTED. It
	 * does not touch mainDirectoryPath or rootFolder; callers reset those.
	 */
	private void checkDirectories(){
		
		fileName.clear();
		File fRoot = new File(Environment.getRootDirectory().getAbsolutePath());
		fileName.add(new FileDetails("", fRoot.getName(), fRoot));
		rootDirName=fRoot.getName();
		
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File fSdCard = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
			fileName.add(new FileDetails("", fSdCard.getName(), fSdCard));
			sdCardName=fSdCard.getName();
		}
	}
	
	/**
	 * Lists mainDirectoryPath joined with the relative path. With main "/storage/emulated/0" and
	 * "DCIM" it lists "/storage/emulated/0/DCIM"; with "" it lists the main path itself.
	 * currentDic is set before listing, so an empty or unreadable folder still becomes the current
	 * one, and fileName is then left empty. With no main path, the top list is rebuilt instead.
	 */
	private void readSDCrard(String newDirectoryPath){
		if(mainDirectoryPath.equals("")){
			checkDirectories();
			return;
		}
		fileName.clear();
		directory=new ArrayList<>();
		file=new ArrayList<>();
	
		File f;
		if(newDirectoryPath.equals("")){
			f = new File(mainDirectoryPath);
		}
		else{
			f = new File(mainDirectoryPath+"/"+newDirectoryPath);
		}
		currentDic = f;
		// listFiles returns null when the path is not a directory or cannot be read.
		File[] files = f.listFiles();
		
		if (files == null || files.length < 1)
			return;
	
		// Entries for which both isDirectory and isFile are false are skipped.
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				directory.add(files[i]);
			} else if (files[i].isFile()) {
				file.add(files[i]);
			}
		}
		
		// Names are lower-cased before comparing, so "alarms" sorts before "Music"; a raw compare
		// would put "Music" first because upper-case letters come earlier.
		Collections.sort(directory, new Comparator<File>() {
		@Override
		public int compare(File file1, File file2) {
			return file1.getName().toLowerCase().compareTo(file2.getName().toLowerCase());
		}
		});
		
		Collections.sort(file, new Comparator<File>() {
			@Override
			public int compare(File file1, File file2) {
				return file1.getName().toLowerCase().compareTo(file2.getName().toLowerCase());
			}
		});
		
		// Folders go first, then files, each group in its own sorted order.
		for(File f1:directory){
			fileName.add(new FileDetails("",f1.getName(), f1));
		}

		for(File f2:file){
			fileName.add(new FileDetails(f2.getName(), "",f2));
		}
	}
	
	/**
	 * Steps up one level. "DCIM/Camera" becomes "DCIM", and "DCIM" becomes "", which lists the
	 * main path. With no relative path left, it returns to the top list and clears
	 * mainDirectoryPath. At the top list it finishes. The interstitial check runs in all three
	 * cases.
	 */
	@Override
	public void onBackPressed() {
		if(!rootFolder.equals("")){
			if(!rootFolder.contains("/")){
				rootFolder="";
			}
			else{
				rootFolder = rootFolder.substring(0, rootFolder.lastIndexOf("/"));
				Log.i("back pressed", ""+rootFolder);
			}
			readSDCrard(rootFolder);
			adapter.notifyDataSetChanged();
		}
		else if(!mainDirectoryPath.equals("")){
			checkDirectories();
			adapter.notifyDataSetChanged();
			mainDirectoryPath="";
		}
		else{
			finish();
		}
		  
	      if (interstitial.isLoaded()) {
	         interstitial.show();
	      }
		}
	
	/**
	 * The order of checks matters. Top-level names are tested first, then a pending menu action,
	 * then folder navigation, and last opening a file. A pending menuOption is therefore not
	 * applied to a row whose name matches a top entry. Top-level names count on the top list only.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		if(mainDirectoryPath.equals("") && fileName.get(position).getDirName().equals(rootDirName)){
			mainDirectoryPath=fileName.get(position).getPath().getAbsolutePath();
			readSDCrard(rootFolder);
			adapter.notifyDataSetChanged();
		}
		else if(mainDirectoryPath.equals("") && fileName.get(position).getDirName().equals(sdCardName)){
			mainDirectoryPath=fileName.get(position).getPath().getAbsolutePath();
			readSDCrard(rootFolder);
			adapter.notifyDataSetChanged();
		}
		else  if(!menuOption.equals("")){
			// menuValidator turns the armed option into a dialogOption index and clears it.
			dialogOption(menuValidator(menuOption),fileName.get(position).getPath());
			menuOption="";
		}
		else if(fileName.get(position).getFileName().equals("")){
			parentFolder=fileName.get(position).getDirName();
			// At the main path the tapped folder name becomes the whole relative path; deeper down
			// it is appended after a "/".
			if(rootFolder.equals("")){
				rootFolder=parentFolder;
				readSDCrard(rootFolder);
			}
			else{
				// The joined path is listed before rootFolder is updated; both use the same
				// string.
				readSDCrard(rootFolder+"/"+parentFolder);
				rootFolder=rootFolder+"/"+parentFolder;
			}
				
			adapter.notifyDataSetChanged();
		}
		else{
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			// The extension is the text after the last dot. "photo.jpg" gives "jpg". A name with
			// no dot gives lastIndexOf -1, plus 1 is 0, so the whole name is used; that usually
			// maps to no MIME type and shows the toast.
			String ext = fileName.get(position).getPath().getName().substring(
					fileName.get(position).getPath().getName().lastIndexOf(".") + 1);
	    	Log.i("ext type", ""+ext);
	       	String type = mime.getMimeTypeFromExtension(ext);
	       	Log.i("mime type", ""+type);
	       	
	       	if(type == null)
	       		Toast.makeText(getBaseContext(), "No App to open this file", Toast.LENGTH_SHORT).show();
	       	else{
	       		Intent intent = new Intent();
	       		intent.setAction(android.content.Intent.ACTION_VIEW);
	       		intent.setDataAndType(Uri.fromFile(fileName.get(position).getPath()), type);
	       		startActivity(intent);
	       	}
		}
	}
	
	/**
	 * Returning true consumes the long press so the normal item click does not also run.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
		showDialog(fileName.get(position).getPath());
		return true;
	}
	
	/**
	 * The long-pressed file is captured as final. The tapped dialog row's index goes straight to
	 * dialogOption, which relies on dialogItems order.
	 */
	private void showDialog(final File file){
		DialogAdapter adapter = new DialogAdapter(MainActivity.this, dialogItems);
		final Dialog dialog = new Dialog(this);
		// Window features must be requested before setContentView, or the dialog cannot add the
		// left icon.
		dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		dialog.setContentView(R.layout.custom_dialog);
		dialog.setTitle(""+file.getName());
		dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, validateIcon(file));
		
		ListView list = (ListView)dialog.findViewById(R.id.dialog_listview);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new OnItemClickListener(){
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				dialogOption(position,file);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	private int validateIcon(File file){
		return file.isDirectory()?R.drawable.folder_icon:R.drawable.default_icon;
	}
	
	/**
	 * The positions here, 0 to 7, are the option numbers dialogOption switches on.
	 */
	private void initilizeDialogItems(){
		dialogItems = new ArrayList<>();
		dialogItems.add(new DialogDetails("Create Folder",R.drawable.ic_new_folder));
		dialogItems.add(new DialogDetails("Detail",R.drawable.ic_detail));
		dialogItems.add(new DialogDetails("Copy",R.drawable.ic_copy));
		dialogItems.add(new DialogDetails("Paste",R.drawable.ic_paste));
		dialogItems.add(new DialogDetails("Move",R.drawable.ic_move));
		dialogItems.add(new DialogDetails("Rename",R.drawable.ic_rename));
		dialogItems.add(new DialogDetails("Share",R.drawable.ic_share));
		dialogItems.add(new DialogDetails("Delete",R.drawable.ic_delete));
	}
	
	/**
	 * Copy and move both only record srcFile; isMove decides what the later paste does. Delete
	 * refreshes the current listing and shows its toast only if the file is gone. If it throws
	 * IOException, the error is only printed and no toast is shown.
	 */
	private void dialogOption(int option, File file){
		
		switch(option){
		case 0:
				createFolder(file);
				break;
		case 1:
				details(file);
				break;
		case 2:
				isMove = false;
				copy(file);
				break;
		case 3:
				pasteValidator(file);
				break;
		case 4:
				isMove = true;
				copy(file);
				break;
		case 5:
				rename(file);
				break;
		case 6:
				share(file);
				break;
		case 7:
				try {
					delete(file);
					readSDCrard(rootFolder);
					adapter.notifyDataSetChanged();
					if(!file.exists())
						Toast.makeText(getBaseContext(), "File Deleted!", Toast.LENGTH_SHORT).show();
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
		}
	}
	
	//Validator for paste conditon
	private void pasteValidator(File file){
		// destFile is set from the argument first, so "Select destination!" appears only when that
		// argument is null. In move mode isMove is reset whatever the outcome; in copy mode paste
		// resets it.
		destFile = file;
		if(!isMove){
			if((srcFile != null)&&(destFile != null))
				paste(srcFile, destFile);
			else if((srcFile != null)&&(destFile == null))
				Toast.makeText(getBaseContext(), "Select destination!", Toast.LENGTH_SHORT).show();
			else if(srcFile == null)
				Toast.makeText(getBaseContext(), "Select file to copy!", Toast.LENGTH_SHORT).show();
		}
		else{
			if((srcFile != null)&&(destFile != null))
				move(srcFile, destFile);
			else if((srcFile != null)&&(destFile == null))
				Toast.makeText(getBaseContext(), "Select destination!", Toast.LENGTH_SHORT).show();
			else if(srcFile == null)
				Toast.makeText(getBaseContext(), "Select file to move!", Toast.LENGTH_SHORT).show();
			
			isMove = false;
		}
	}
	
	//Details of a file or folder
	private void details(File file){
		// Sizes of folders are summed recursively through readableFileSize before the dialog
		// shows.
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		dialog.setContentView(R.layout.dialog_message);
		dialog.setTitle("Details");
		dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.ic_launcher);
		
		TextView text = (TextView)dialog.findViewById(R.id.text_dialog_message);
		text.setText("Name: "+file.getName()+"\n"
				    +"Size: "+readableFileSize(file)+"\n"
				    +"Readable: "+file.canRead()+"\n"
				    +"Writable: "+file.canWrite()+"\n"
				    +"Executable: "+file.canExecute()+"\n");
		dialog.show();
	}
	
	//File Paste process here
	private void paste(File srcDir, File destDir){
		// A chosen folder is the target. If a plain file is chosen, its parent folder is used:
		// copying "/sd/a.txt" onto "/sd/Docs/b.txt" yields "/sd/Docs/a.txt". A folder source is
		// recreated under the target with its own name.
		try {
			if(srcDir.isDirectory()){
				if(destDir.isDirectory())
					FileUtils.copyDirectoryToDirectory(srcDir, destDir);
				else
					FileUtils.copyDirectoryToDirectory(srcDir, new File(destDir.getParent()));
			}
			else{
				if(destDir.isDirectory())
					FileUtils.copyFileToDirectory(srcDir, destDir);
				else
					FileUtils.copyFileToDirectory(srcDir, new File(destDir.getParent()));
			}
			
			Toast.makeText(getApplicationContext(), "Pasted!", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Both ends are cleared even after a failure, so every copy is pasted at most once.
		srcFile = null;
		destFile = null;
		
		readSDCrard(rootFolder);
		adapter.notifyDataSetChanged();
		isMove = false;
	}
	
	//File Copy process here
	private void copy(File file){
		// Only records the source; nothing is copied until paste.
		srcFile=file;
		Toast.makeText(getBaseContext(), srcFile.getName()+" cpoied", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Uses the same target rule as paste. The true argument asks FileUtils to create the target
	 * folder if it is missing.
	 */
	private void move(File srcDir, File destDir){
		try {
			if(srcDir.isDirectory()){
				if(destDir.isDirectory())
					FileUtils.moveDirectoryToDirectory(srcDir, destDir, true);
				else
					FileUtils.moveDirectoryToDirectory(srcDir, new File(destDir.getParent()), true);
			}
			else{
				if(destDir.isDirectory())
					FileUtils.moveFileToDirectory(srcDir, destDir, true);
				else
					FileUtils.moveFileToDirectory(srcDir, new File(destDir.getParent()), true);
					
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		srcFile = null;
		destFile = null;
		readSDCrard(rootFolder);
		adapter.notifyDataSetChanged();
	}
	
	//create folder process.
	private void createFolder(final File file){
		
		// The entered name is added under the given path. An existing name gives no message and
		// the dialog still closes. mkdir makes one level only, so "a/b" fails when "a" is missing,
		// as does any name under a plain file.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		dialog.setContentView(R.layout.dialog_message);
		dialog.setTitle("Create Folder");
		dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.ic_launcher);
		
		TextView text = (TextView)dialog.findViewById(R.id.text_dialog_message);
		text.setText("Enter Folder Name");
		
		final EditText nameEditBox = (EditText)dialog.findViewById(R.id.edit_rename);
		nameEditBox.setVisibility(View.VISIBLE);
		
		LinearLayout layout= (LinearLayout)dialog.findViewById(R.id.linear_btn_layout);
		layout.setVisibility(View.VISIBLE);
		
		Button btnOk = (Button)dialog.findViewById(R.id.btn_ok);
		btnOk.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Text is not trimmed. An empty name yields a path ending in "/", which File
				// resolves to the given path itself; that path exists, so nothing is created.
				File dir = new File(file.getAbsolutePath()+"/"+nameEditBox.getText().toString());
				if(!dir.exists()){
					if(dir.mkdir())
						Toast.makeText(getBaseContext(), dir.getName()+" is created", Toast.LENGTH_SHORT).show();
					else
						Toast.makeText(getBaseContext(), "Fail to create folder", Toast.LENGTH_SHORT).show();
				}
				readSDCrard(rootFolder);
				adapter.notifyDataSetChanged();
				dialog.dismiss();
			}
		});
		
		Button btnCancel = (Button)dialog.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	//rename process is here
	private void rename(final File file){
		
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		dialog.setContentView(R.layout.dialog_message);
		dialog.setTitle("Rename");
		dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.ic_launcher);
		
		TextView text = (TextView)dialog.findViewById(R.id.text_dialog_message);
		text.setText("Enter New Name");
		
		final EditText nameEditBox = (EditText)dialog.findViewById(R.id.edit_rename);
		nameEditBox.setVisibility(View.VISIBLE);
		nameEditBox.setText(file.getName());
		
		LinearLayout layout= (LinearLayout)dialog.findViewById(R.id.linear_btn_layout);
		layout.setVisibility(View.VISIBLE);
		
		Button btnOk = (Button)dialog.findViewById(R.id.btn_ok);
		btnOk.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The new name stays in the same parent folder. A failed rename shows no message,
				// but the listing is refreshed either way.
				File newName = new File(file.getParent()+"/"+nameEditBox.getText().toString());
				
				if(file.renameTo(newName))
					Toast.makeText(getBaseContext(), "File Renamed!", Toast.LENGTH_SHORT).show();
				
				readSDCrard(rootFolder);
				adapter.notifyDataSetChanged();
				dialog.dismiss();
			}
		});
		
		Button btnCancel = (Button)dialog.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Sends the file as EXTRA_STREAM through a chooser titled "Share". The MIME type comes from
	 * the extension, using the same rule as opening a file.
	 */
	private void share(File file){
		
		MimeTypeMap mime = MimeTypeMap.getSingleton();
		String ext = file.getName().substring(file.getName().lastIndexOf(".") + 1);
    	Log.i("ext type", ""+ext);
       	String type = mime.getMimeTypeFromExtension(ext);
		
       	Intent sendIntent = new Intent();
       	sendIntent.setAction(Intent.ACTION_SEND);
       	sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
       	sendIntent.setType(type);
       	startActivity(Intent.createChooser(sendIntent, "Share"));
	}
	
	/**
	 * The unit index is floor(log base 1024 of size). For 1536 bytes, log10(1536)/log10(1024) is
	 * about 1.06, giving index 1 and 1536/1024 = "1.5 KB". For 1023 bytes it gives index 0 and
	 * "1,023 B". A size of zero or less returns "0" with no unit.
	 */
	public String readableFileSize(File file){
		long size;
		if(file.isDirectory())
			size = getFolderSize(file);
		else
				size = file.length();
		
		if(size <= 0) return "0";
		final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
		int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
		return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups))+" "+units[digitGroups];
	}
	
	/**
	 * Sums file lengths depth-first; anything that is not a file is walked as a folder.
	 */
	public long getFolderSize(File dir) { 
		long size = 0;
		File[] files = dir.listFiles();
		// unreadable directories list as null
		if (files == null)
			return size;
		for (File file : files) {
		    if (file.isFile()) {
		        size += file.length();
		    } 
		    else
		        size += getFolderSize(file);
		    }
		return size;
	}
	
	/**
	 * Deletes depth-first, children before their folder. The folder is removed only if it is empty
	 * afterwards, so one child that cannot be deleted keeps its folder. A folder that cannot be
	 * listed is treated as empty. Results of File.delete are ignored.
	 */
	public static void delete(File file) throws IOException{

		if(file.isDirectory()){
			if(file.list() == null || file.list().length==0){		 
			   file.delete();
			   System.out.println("Directory is deleted : "+ file.getAbsolutePath());
			}
			else{
		   //list all the directory contents
	    	String files[] = file.list();
	 
	    	for (String temp : files) {
	    		//construct the file structure
	    		File fileDelete = new File(file, temp);
	    	 
	    		//recursive delete
	    		delete(fileDelete);
	    	}
	 
	    	//check the directory again, if empty then delete it
	    	if(file.list().length==0){
	    	   file.delete();
	    	   System.out.println("Directory is deleted : "+ file.getAbsolutePath());
	    	}
		}
		}
		else{
    		//if file, then delete it
    		file.delete();
    		System.out.println("File is deleted : "+file.getAbsolutePath());
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.main, menu);	
		return true;
	}
	
	/**
	 * Create folder and paste act at once on currentDic. The other entries only arm menuOption,
	 * which is used on the next row tap. Create folder waits until a folder has been listed.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.menu_c_folder:
				menuOption = "";
				if(currentDic != null)
					createFolder(currentDic);
				break;
		case R.id.menu_details:
				menuOption = "details";
        		break;
		case R.id.menu_copy:
				menuOption = "copy";
       		break;
		case R.id.menu_paste:
				menuOption = "";
				pasteValidator(currentDic);
       		break;
		case R.id.menu_move:
				menuOption = "move";
       		break;
		case R.id.menu_rename:
				menuOption = "rename";
       		break;
		case R.id.menu_share:
				menuOption = "share";
       		break;
		case R.id.menu_delete:
				menuOption = "delete";
       		break;
        }

		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Reads the field menuOption, not its argument, maps it to the dialogItems index, and clears
	 * it. An unknown value gives 1, which is Details.
	 */
	private int menuValidator(String work){
		int result = 1;
		
		if(menuOption.equals("details")){
			result = 1;
			menuOption = "";
		}
		else if(menuOption.equals("copy")){
			result = 2;
			menuOption = "";
		}
		else if(menuOption.equals("move")){
			result = 4;
			menuOption = "";
		}
		else if(menuOption.equals("rename")){
			result = 5;
			menuOption = "";
		}
		else if(menuOption.equals("share")){
			result = 6;
			menuOption = "";
		}
		else if(menuOption.equals("delete")){
			result = 7;
			menuOption = "";
		}
		else
			menuOption = "";
		
		return result;
	}

	/**
	 * Home clears the main and relative paths and parent name, then shows the top list. Back reuses
	 * onBackPressed so both share the same step-up rule and interstitial.
	 */
	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.home_img:
					rootFolder = parentFolder = mainDirectoryPath = "";
					checkDirectories();
					adapter.notifyDataSetChanged();
				break;
			case R.id.back_img:
					onBackPressed();
				break;
		}
	}
	
	/**
	 * Uses reflection to set ViewConfiguration's private sHasPermanentMenuKey to false, so devices
	 * with a hardware menu key still show the overflow button. getDeclaredField throws
	 * NoSuchFieldException instead of returning null when the field is absent; that exception is
	 * caught and printed.
	 */
	private void getOverflowMenu() {

	     try {
	        ViewConfiguration config = ViewConfiguration.get(this);
	        Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
	        if(menuKeyField != null) {
	            menuKeyField.setAccessible(true);
	            menuKeyField.setBoolean(config, false);
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
}

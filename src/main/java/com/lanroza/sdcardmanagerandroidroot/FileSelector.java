/*
 * Shows a two-level file browser and returns a chosen file to the activity that started it. The
 * first level lists the system root directory and, when mounted, external storage; choosing one of
 * those lists its contents. Navigation state is split between mainDirectoryPath, the storage root
 * in use, and the static rootFolder, a slash-joined relative path that readSDCrard appends to that
 * root. Every listing rebuilds the shared fileName list in place and then notifies the
 * GridAdapter. File operations come from a long-press dialog or the overflow menu, and both routes
 * pass an option index to dialogOption. Copy and move keep the pending source in static fields
 * until a later paste.
 */
package com.lanroza.sdcardmanagerandroidroot;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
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

/**
 * Acts as its own listener for list clicks, long clicks and the action-bar home and back images,
 * so all navigation runs through methods of this one activity.
 */
public class FileSelector extends Activity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener{

	/**
	 * Path relative to mainDirectoryPath, with segments joined by "/"; empty means the top of the
	 * chosen storage. It is static, so onCreate resets it to empty to avoid inheriting a path from
	 * an earlier instance.
	 */
	public static String rootFolder;
	/**
	 * Name of the last sub-folder entered; the full relative path is built in rootFolder, not
	 * here.
	 */
	public static String parentFolder;
	public static Display display;
	public InterstitialAd interstitial;

	/**
	 * Absolute path of the storage root the user entered; empty means the start list from
	 * checkDirectories is showing, which onBackPressed uses to decide whether to finish.
	 */
	private String mainDirectoryPath = "";
	/**
	 * Names of the two start entries, compared with a clicked item's dir name in onItemClick to
	 * detect entry into a storage root.
	 */
	private String rootDirName = "";
	private String sdCardName = "";
	/**
	 * Scratch lists that readSDCrard fills and sorts before copying them into fileName.
	 */
	private List<File> file;
	private List<File> directory;
	/**
	 * Pending copy or move pair, static so the source survives between the copy or move selection
	 * and the later paste; both are cleared after each paste or move.
	 */
	private static File srcFile = null;
	private static File destFile = null;
	/**
	 * Chooses move over copy in pasteValidator; dialog options 2 and 4 set it.
	 */
	private static boolean isMove = false;
	ListView gridView;
	/**
	 * Backing list shared with the adapter; listings mutate this same instance, so the adapter
	 * sees new data once notifyDataSetChanged is called.
	 */
	List<FileDetails> fileName;
	GridAdapter adapter;
	List<DialogDetails> dialogItems;
	private ImageView home, back;
	/**
	 * Overflow-menu choice waiting for a target; while non-empty, the next list click runs that
	 * operation on the clicked item instead of opening it.
	 */
	private static String menuOption = "";
	/**
	 * Directory most recently listed by readSDCrard, used as the target for the menu's Create
	 * Folder and Paste.
	 */
	private File currentDic;


	/**
	 * Builds the UI and shows the start list. checkDirectories must fill fileName before the
	 * adapter is created over it, and rootFolder is cleared first so a leftover static path is not
	 * appended to the next storage root.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		//custom action bar view
		ActionBar myActBar = getActionBar();
		// Inflated with no parent because it becomes the action bar's custom view; the home and
		// back images are looked up in it, not in the activity layout.
		View mycustomBar = getLayoutInflater().inflate(R.layout.custom_actionbar, null);
		myActBar.setCustomView(mycustomBar);
		myActBar.setDisplayShowTitleEnabled(false);
		myActBar.setDisplayShowCustomEnabled(true);
		myActBar.setDisplayUseLogoEnabled(true);
		myActBar.setDisplayShowHomeEnabled(false);

		//Force overflow menu to show
		getOverflowMenu();

		// Send banner ads
		AdView adView = (AdView)this.findViewById(R.id.adView);
		// One request object is used for both the banner and the interstitial.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// Interstitial app Ad
		interstitial = new InterstitialAd(getBaseContext());
		interstitial.setAdUnitId(getResources().getString(R.string.interstitial_id));
		interstitial.loadAd(adRequest);

		//Intialization 
		gridView = (ListView) findViewById(R.id.listView1);
		home = (ImageView) mycustomBar.findViewById(R.id.home_img);
		back = (ImageView) mycustomBar.findViewById(R.id.back_img);
		fileName = new ArrayList<FileDetails>();
		rootFolder = "";
		//Creting root and sdcard dir objects
		checkDirectories();
		adapter = new GridAdapter(this, fileName);
		gridView.setAdapter(adapter);
		//Listener to items in List View
		gridView.setOnItemClickListener(this);
		//Listener to Root folder and back menu
		home.setOnClickListener(this);
		back.setOnClickListener(this);
		//Listener to folder item for opening dialog menu
		gridView.setOnItemLongClickListener(this);
		//initializing dialog menu
		initilizeDialogItems();

		// Stored in a static field; it is not read within this class.
		display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();

	}

	/****************************************
	 * FUNCTION TO LOAD THE ROOT AND SDCARD DIRECTORIES
	 ****************************************/
	private void checkDirectories() {

		// Clearing first means the start list never keeps the previous folder listing; the root
		// entry is always added and the external entry only when mounted, so the list holds one or
		// two items.
		fileName.clear();
		//create objects for root and sdcard dir
		File rootDir = new File(Environment.getRootDirectory().getAbsolutePath());
		//Create list
		fileName.add(new FileDetails("", rootDir.getName(), rootDir));
		//root dir name
		rootDirName = rootDir.getName();

		// Both start entries use an empty first argument and the name as the second, the same
		// shape readSDCrard uses for folders, so onItemClick treats them as directories.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File sdCard = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
			fileName.add(new FileDetails("", sdCard.getName(), sdCard));
			//sdcard dir name
			sdCardName = sdCard.getName();
		}
	}

	/****************************************
	 * FUNCTION TO LOAD FILES & SUB-FOLDERS
	 ****************************************/
	private void readSDCrard(String newDirectoryPath) {

		// Rebuilds fileName for mainDirectoryPath joined with the given relative path; for
		// example, a root of "/mnt/sd" and "a/b" lists "/mnt/sd/a/b", while an empty argument
		// lists the root itself. With no root chosen, the start list is rebuilt instead.
		if (mainDirectoryPath.equals("")) {
			checkDirectories();
			return;
		}
		fileName.clear();
		//Create objects for directories and files
		directory = new ArrayList<File>();
		file = new ArrayList<File>();

		File mainDirectory = null;
		//Check for where user cliked root or sdcard dir
		if (newDirectoryPath.equals("")) {
			mainDirectory = new File(mainDirectoryPath);
		} else {
			mainDirectory = new File(mainDirectoryPath + "/" + newDirectoryPath);
		}

		// Recorded before the emptiness check, so an empty or unlistable folder still becomes the
		// target of the menu's Create Folder and Paste.
		currentDic = mainDirectory;

		File[] files = mainDirectory.listFiles();
		// listFiles returns null when the path is not a readable directory; in that case, as with
		// an empty folder, fileName stays cleared and the list shows nothing.
		if (files == null || files.length <= 0) {
			return;
		} else {
			//if not empty for reading the array
			for (int i = 0; i < files.length; i++) {
				//filter out directory from files
				if (files[i].isDirectory()) {
					directory.add(files[i]);
				} else {
					// Entries that are neither directories nor regular files are dropped.
					if (files[i].isFile()) {
						//filter out hidden files
						if (!files[i].getName().endsWith(".lnk") && !files[i].getName().startsWith(".")) {
							// Names starting with a dot or ending in .lnk never reach the list;
							// directories are not filtered this way.
							file.add(files[i]);
						}
					}
				}
			}
			//Sorting dir and files list in ascending order
			Collections.sort(directory, new Comparator<File>() {

				// Case-insensitive name order; names differing only in case compare equal, and
				// because Collections.sort is stable they keep their listing order.
				@Override
				public int compare(File lhs, File rhs) {
					return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
				}
			});
			Collections.sort(file, new Comparator<File>() {

				@Override
				public int compare(File lhs, File rhs) {
					return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
				}
			});

			//Adding dir and files to List 
			for (File dir : directory) {
				// Folders go first with an empty file name, then files with an empty dir name;
				// onItemClick relies on the empty file name to tell folders from files.
				fileName.add(new FileDetails("", dir.getName(), dir));
			}
			for (File Sfile : file) {
				fileName.add(new FileDetails(Sfile.getName(), "", Sfile));
			}
		}

	}

	/****************************************
	 * FUNCTION TO TAKE CARE OF BACK PRESS. BASICALLY NAVIGATE TO PREVIOUS FOLDER
	 ****************************************/
	@Override
	public void onBackPressed() {

		// Works at three levels: inside a sub-folder it drops the last segment ("a/b" becomes "a",
		// "a" becomes "") and relists; at the top of a storage it shows the start list; on the
		// start list it finishes.
		if (!rootFolder.equals("")) {
			if (!rootFolder.contains("/")) {
				rootFolder = "";
			} else {
				rootFolder = rootFolder.substring(0, rootFolder.lastIndexOf("/"));
				Log.i("back pressed", "" + rootFolder);
			} 
			readSDCrard(rootFolder);
			adapter.notifyDataSetChanged();
		} else if (!mainDirectoryPath.equals("")) {
			checkDirectories();
			adapter.notifyDataSetChanged();
			// Cleared after the start list is rebuilt, so the next back press reaches the finish
			// branch.
			mainDirectoryPath = "";
		} else {
			finish();
		}
	}

	/****************************************
	 * FUNCTION TO CALL WHEN FOLDER OR FILE IS CLICKED.
	 * CHECKS IF DOCUMENT FILE OR FOLDER
	 ****************************************/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//check for folder click
		if (mainDirectoryPath.equals("") && fileName.get(position).getDirName().equals(rootDirName)){
			//getting into root storage
			mainDirectoryPath = fileName.get(position).getPath().getAbsolutePath();
			// On the start list, a click on an entry whose dir name equals the root or external name
			// enters that storage; rootFolder is appended, and it is empty there.
			readSDCrard(rootFolder);
			adapter.notifyDataSetChanged();
		} else if (mainDirectoryPath.equals("") && fileName.get(position).getDirName().equals(sdCardName)){
			//getting to sdcard storage
			mainDirectoryPath = fileName.get(position).getPath().getAbsolutePath();
			readSDCrard(rootFolder);
			adapter.notifyDataSetChanged();
		} else if (!menuOption.equals("")) {
			//check for menu option is clicked via overflow menu
			dialogOption(menuValidator(menuOption), fileName.get(position).getPath());
			// Cleared so that one menu choice applies to one click.
			menuOption = "";
		} else {
			// An empty file name marks a folder, as set up in readSDCrard.
			if (fileName.get(position).getFileName().equals("")){
				//check for sub-folders
				parentFolder = fileName.get(position).getDirName();
				if(rootFolder.equals("")){
					rootFolder = parentFolder;
					readSDCrard(rootFolder);
				} else {
					// Lists the new path before rootFolder is extended and then stores it; both
					// steps use the same joined path.
					readSDCrard(rootFolder + "/" + parentFolder);
					rootFolder = rootFolder + "/" + parentFolder;
				}
				adapter.notifyDataSetChanged();

			} else {
				//check if there is app to open the document file
				MimeTypeMap myMime = MimeTypeMap.getSingleton();
				// Takes the text after the last dot as the extension; with no dot, lastIndexOf
				// gives -1, so the whole name is used ("README" gives "README").
				String Ext = fileName.get(position).getPath().getName().substring(fileName.get(position).getPath().getName().lastIndexOf(".") + 1);
				Log.i("ext type", "" + Ext);
				String type = myMime.getMimeTypeFromExtension(Ext);
				Log.i("mime type", "" + type);
				// Only files whose extension maps to a known MIME type are returned; the others
				// show a toast and the browser stays open.
				if(type == null){
					Toast.makeText(getBaseContext(), "No App to open this file", Toast.LENGTH_SHORT).show();
				} else {
					// Reuses the launching intent, puts the file URI on it and returns it as
					// RESULT_OK, which ends the selection.
					Intent intent = getIntent();
					intent.setData(Uri.fromFile(fileName.get(position).getPath()));
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		}
	}

	/****************************************
	 * FUNCTION FOR OPENING DIALOG MENU ON LONG CLICKING AN ITEM: OPEN DIALOG BOX WITH FOLDER AND FILE OPTIONS
	 ****************************************/
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returning true consumes the long press, so no ordinary click follows it.
		showDialog(fileName.get(position).getPath());
		return true;
	}

	/****************************************
	 * FUNCTION FOR ADDITING DIALOG MENU ELEMENTS
	 ****************************************/
	private void showDialog(final File file){

		//Intializing dialog Adapter
		final DialogAdapter dialogAdapter = new DialogAdapter(this, dialogItems);
		//Dialog menu fragment
		final Dialog dialog = new Dialog(this);
		// The window feature is requested before setContentView, because Android requires window
		// features to be set before content is added.
		dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		dialog.setContentView(R.layout.custom_dialog);
		dialog.setTitle("" + file.getName());
		// call function to show icon
		dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, validateIcon(file));
		//Intilize listview and set adapter for item click listner
		ListView listViewitem = (ListView)dialog.findViewById(R.id.dialog_listview);
		listViewitem.setAdapter(dialogAdapter);
		// A dialog row's position goes straight to dialogOption, so the row order in
		// initilizeDialogItems must match its case numbers.
		listViewitem.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//call function for doing operation on clicking an option
				dialogOption(position, file);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/****************************************
	 * FUNCTION FOR RETURNING ICON OF DIALOG FRAGMENT
	 ****************************************/
	private int validateIcon(File file){

		int icon = 0;

		if(file.isDirectory()) {
			icon = R.drawable.folder_icon;
		} else {
			icon = R.drawable.default_icon;
		}
		return icon;
	}

	/****************************************
	 * FUNCTION FOR ADDING MENU ITEMS IN DIALOG ADAPTER
	 ****************************************/
	private void initilizeDialogItems(){

		// The order defines the option indexes used by dialogOption and menuValidator: Create
		// Folder 0, Detail 1, Copy 2, Paste 3, Move 4, Rename 5, Share 6, Delete 7.
		dialogItems = new ArrayList<DialogDetails>();
		dialogItems.add(new DialogDetails("Create Folder" , R.drawable.ic_new_folder));
		dialogItems.add(new DialogDetails("Detail" , R.drawable.ic_detail));
		dialogItems.add(new DialogDetails("Copy" , R.drawable.ic_copy));
		dialogItems.add(new DialogDetails("Paste" , R.drawable.ic_paste));
		dialogItems.add(new DialogDetails("Move" , R.drawable.ic_move));
		dialogItems.add(new DialogDetails("Rename" , R.drawable.ic_rename));
		dialogItems.add(new DialogDetails("Share" , R.drawable.ic_share));
		dialogItems.add(new DialogDetails("Delete" , R.drawable.ic_delete));
	}

	/****************************************
	 * FUNCTION TO CHECK CLICKED OPTION IN DIALOG SEND THE OPTION TO FUNCTION TO EXECUTE ACCORDINGLY
	 ****************************************/
	private void dialogOption(int which, File file) {
		// Maps an option index to its action, and indexes outside 0 to 7 do nothing. Copy and Move
		// both call copy() and differ only in isMove, which pasteValidator reads later.
		switch(which){
		case 0: createFolder(file);
		break;
		case 1: details(file);
		break;
		case 2: isMove = false;
				copy(file);
			break;
		case 3: pasteValidator(file);
			break;
		case 4: isMove = true;
				copy(file);
			break;
		case 5: rename(file);
			break;
		case 6: share(file);
			break;
		case 7:
			try {
				delete(file);
				// The listing is refreshed only when delete returns without an exception, and the
				// toast shown only when the file is gone.
				readSDCrard(rootFolder);
				adapter.notifyDataSetChanged();
				if (!file.exists())
					Toast.makeText(getBaseContext(), "File Deleted!", Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**************************************** 
	 * FUNCTION TO VALIDATE BEFOR PASTING FILE	 
	 ****************************************/
	private void pasteValidator(File dest) {

		// The destination is stored before the checks. With a source set, isMove chooses between
		// paste and move; with no source, only a toast appears.
		destFile = dest;

		if(!isMove){
			if(srcFile != null && destFile != null){
				paste(srcFile, destFile);
			} else if(srcFile != null && destFile == null) {
				Toast.makeText(getBaseContext(), "Select destination!", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getBaseContext(), "Select file to copy!", Toast.LENGTH_SHORT).show();
			}
		} else {
			if(srcFile != null && destFile != null){
				move(srcFile, destFile);
			} else if(srcFile != null && destFile == null) {
				Toast.makeText(getBaseContext(), "Select destination!", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getBaseContext(), "Select file to move!", Toast.LENGTH_SHORT).show();
			}
			// Move mode is reset after any paste attempt in move mode, so a later paste without a
			// new Move selection copies.
			isMove = false;
		}
	}

	/**************************************** 
	 * FUNCTION FOR GETTING SOME INFO OF FILE OR FOLDER 
	 * ***************************************/
	private void details(File file) {

		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		dialog.setContentView(R.layout.dialog_message);
		dialog.setTitle("Details");
		dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.ic_launcher);

		TextView txtMessage = (TextView)dialog.findViewById(R.id.text_dialog_message);
		// For a folder, the size shown is the total of its whole tree from getFolderSize; the
		// flags come straight from the File permission checks.
		txtMessage.setText("Name: " + file.getName() 
				+ "\nSize: " + readableFileSize(file)
				+ "\nReadable: " + file.canRead()
				+ "\nWritable: " + file.canWrite()
				+ "\nExecutable: " + file.canExecute()
				+ "\n");
		dialog.show();

	}
	/**************************************** 
	 * FUNCTION FOR COPY FILE INTO ANOTHER LOCATION OR FOLDER 
	 * ***************************************/
	private void paste(File srcFile, File destFile){

		try {

			// When the destination is a file rather than a folder, its parent is used, so pasting
			// onto a file places the copy beside it; the source keeps its own name inside the
			// target folder.
			if(srcFile.isDirectory()){
				if(destFile.isDirectory()) {
					FileUtils.copyDirectoryToDirectory(srcFile, destFile);
				} else {
					FileUtils.copyDirectoryToDirectory(srcFile, new File(destFile.getParent()));
				}
			} else {
				if(destFile.isDirectory()) {
					FileUtils.copyFileToDirectory(srcFile, destFile);

				} else {
					FileUtils.copyFileToDirectory(srcFile, new File(destFile.getParent()));
				}
			}

			Toast.makeText(getApplicationContext(), "Pasted!", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			// On failure only the stack trace is printed; the pending source is still cleared
			// below, so the user must select it again.
			e.printStackTrace();
		}

		// These names refer to the static fields, not to the parameters with the same names.
		this.srcFile = null;
		this.destFile = null;
		readSDCrard(rootFolder);
		adapter.notifyDataSetChanged();
		isMove = false;
	}
	/**************************************** 
	 * FUNCTION FOR COPY 
	 ****************************************/
	private void copy(File file) {

		// Only records the source; nothing is copied until a paste.
		srcFile = file;
		Toast.makeText(getBaseContext(), srcFile.getName() + " cpoied", Toast.LENGTH_SHORT).show();
	}
	/**************************************** 
	 * FUNCTION FOR COPY AND DELETE THE FORMER 
	 ****************************************/
	private void move(File srcFile, File destFile) {

		try {

			// Uses the same destination rule as paste; the true argument lets FileUtils create the
			// target folder if it does not exist.
			if(srcFile.isDirectory()){
				if(destFile.isDirectory()) {
					FileUtils.moveDirectoryToDirectory(srcFile, destFile, true);
				} else {
					FileUtils.moveDirectoryToDirectory(srcFile, new File(destFile.getParent()), true);
				}
			} else {
				if(destFile.isDirectory()) {
					FileUtils.moveFileToDirectory(srcFile, destFile, true);

				} else {
					FileUtils.moveFileToDirectory(srcFile, new File(destFile.getParent()), true);
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		// Clears the pending pair; isMove is reset by pasteValidator after this returns.
		this.srcFile = null;
		this.destFile = null;
		readSDCrard(rootFolder);
		adapter.notifyDataSetChanged();
	}
	/**************************************** 
	 * FUNCTION FOR CREATING NEW DIRECTORY 
	 ****************************************/
	private void createFolder(final File file) {

		// Reuses the message layout and makes its edit box and button row visible for input.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		dialog.setContentView(R.layout.dialog_message);
		dialog.setTitle("Create Folder");
		dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.ic_launcher);
		TextView txtMessage = (TextView)dialog.findViewById(R.id.text_dialog_message);
		txtMessage.setText("Enter Folder Name");

		final EditText nameEditBox = (EditText)dialog.findViewById(R.id.edit_rename);
		nameEditBox.setVisibility(View.VISIBLE);

		LinearLayout btnLayout =  (LinearLayout)dialog.findViewById(R.id.linear_btn_layout);
		btnLayout.setVisibility(View.VISIBLE);

		Button btnOk = (Button)dialog.findViewById(R.id.btn_ok);
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Appends the typed name to the given folder's path; if something with that name
				// already exists, nothing is created and no toast appears, but the list is still
				// refreshed.
				File folder = new File(file.getAbsolutePath() + "/" + nameEditBox.getText().toString());
				if (!folder.exists()) {
					// mkdir creates a single level, so the parent must already exist.
					if (folder.mkdir()) {
						Toast.makeText(getBaseContext(), folder.getName() + " is created", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getBaseContext(), "Fail to create folder", Toast.LENGTH_SHORT).show();
					}
				}
				readSDCrard(rootFolder);
				adapter.notifyDataSetChanged();
				dialog.dismiss();
			}
		});

		Button btnCancel =(Button)dialog.findViewById(R.id.btn_cancel); 
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();				
			}
		});
		dialog.show();
	}
	/**************************************** 
	 * FUNCTION FOR RENAMING FILE 
	 ****************************************/
	private void rename(final File file) {

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		dialog.setContentView(R.layout.dialog_message);
		dialog.setTitle("Rename");
		dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.ic_launcher);

		TextView txtMessage = (TextView)dialog.findViewById(R.id.text_dialog_message);
		txtMessage.setText("Enter New Name");
		final EditText nameEditBox = (EditText)dialog.findViewById(R.id.edit_rename);
		nameEditBox.setVisibility(View.VISIBLE);
		nameEditBox.setText(file.getName());
		LinearLayout btnLayout =  (LinearLayout)dialog.findViewById(R.id.linear_btn_layout);
		btnLayout.setVisibility(View.VISIBLE);

		Button btnOk = (Button)dialog.findViewById(R.id.btn_ok);
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The new name is placed in the same parent, so this renames in place; when
				// renameTo returns false no message is shown.
				File newName = new File(file.getParent() + "/" + nameEditBox.getText().toString());
				if (file.renameTo(newName)) {
					Toast.makeText(getBaseContext(), "File Renamed!", Toast.LENGTH_SHORT).show();
				}
				readSDCrard(rootFolder);
				adapter.notifyDataSetChanged();
				dialog.dismiss();
			}
		});

		Button btnCancel =(Button)dialog.findViewById(R.id.btn_cancel); 
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();				
			}
		});

		dialog.show();
	}

	/**************************************** 
	 * FUNCTION FOR SHARING FILE 
	 ****************************************/
	private void share(File file) {

		//look up the mime type of the file from its extension
		MimeTypeMap myMime = MimeTypeMap.getSingleton();
		// Uses the same extension rule as onItemClick, so a name without a dot is looked up whole.
		String Ext = file.getName().substring(file.getName().lastIndexOf(".") + 1);
		Log.i("ext type", "" + Ext);
		String type = myMime.getMimeTypeFromExtension(Ext);
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		// type is null for an unknown extension; the intent is sent through a chooser either way.
		sendIntent.setType(type);
		startActivity(Intent.createChooser(sendIntent, "Share"));
	}

	public String readableFileSize(File file) {

		long size = 0;
		if(file.isDirectory()){
			size = getFolderSize(file);
		} else {
			size = file.length();
		}

		// A size of zero, including an empty or unreadable folder, gives "0" with no unit, which
		// also keeps log10 from being applied to 0.
		if(size <= 0) return "0";
		final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
		// digitGroups is the power of 1024 at or below the size: for 1536 bytes,
		// log10(1536)/log10(1024) is about 1.06, giving 1, and 1536/1024 = 1.5 is formatted as
		// "1.5 KB"; 500 bytes gives 0 and "500 B".
		int digitGroups = (int)(Math.log10(size) / Math.log10(1024));
		return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
	}

	/**
	 * Sums regular-file lengths recursively; anything that is not a regular file is descended
	 * into, and an entry whose listing is null adds 0.
	 */
	public long getFolderSize(File dir) {

		long size = 0;
		File[] children = dir.listFiles();
		// unreadable directories return null
		if (children == null) {
			return size;
		}
		for (File file : children) {
			if (file.isFile()) {
				size += file.length();
			}
			else
				size += getFolderSize(file);
		}
		return size;
	}

	/**
	 * Deletes depth first: a folder's children are removed by recursive calls, and then the folder
	 * itself once list() reports it empty. A folder that cannot be listed is treated as empty.
	 */
	public static void delete(File file) throws IOException {

		if(file.isDirectory()){

			if (file.list() == null || file.list().length == 0) {

				file.delete();
				System.out.println("Directory is deleted : " + file.getAbsolutePath());
			} else {
				//list all the directory contents
				String files[] = file.list();

				for (String temp : files) {

					//construct the file structure
					File fileDelete = new File(file, temp);

					//recursive delete
					delete(fileDelete);
				}

				// Checked again because a child may still exist after the recursive calls; the
				// folder is removed only when it is actually empty.
				if (file.list().length == 0) {
					file.delete();
					System.out.println("Directory is deleted : " + file.getAbsolutePath());
				}
			}
		} else {
			//if file, then delete it
			file.delete();
			System.out.println("File is deleted : " + file.getAbsolutePath());
		}
	}

	/**************************************** 
	 * FUNCTION FOR MENU ICON 
	 ****************************************/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Create Folder and Paste act at once on currentDic; the other items only store
		// menuOption, and the operation runs on the next list click. Create Folder waits until a
		// folder has been listed.
		switch (item.getItemId()) {
		case R.id.menu_c_folder: menuOption = "";
		if (currentDic != null)
			createFolder(currentDic);
		break;
		case R.id.menu_details: menuOption = "details";
		break;
		case R.id.menu_copy: menuOption = "copy";
		break;
		case R.id.menu_paste: menuOption = "";
		pasteValidator(currentDic);
		break;
		case R.id.menu_move: menuOption = "move";
		break;
		case R.id.menu_rename: menuOption = "rename";
		break;
		case R.id.menu_share: menuOption = "share";
		break;
		case R.id.menu_delete: menuOption = "delete";
		break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	private int menuValidator(String work) {

		// Converts the static menuOption, not its parameter, to a dialogOption index and always
		// clears it; an unknown value gives 1, Details. Paste and Create Folder have no entry
		// because onOptionsItemSelected runs them directly.
		int option = 1;

		if(menuOption.equals("details")) {
			option = 1;
			menuOption = "";
		} else if(menuOption.equals("copy")) {
			option = 2;
			menuOption = "";
		} else if(menuOption.equals("move")) {
			option = 4;
			menuOption = "";
		} else if(menuOption.equals("rename")) {
			option = 5;
			menuOption = "";
		} else if(menuOption.equals("share")) {
			option = 6;
			menuOption = "";
		} else if(menuOption.equals("delete")) {
			option = 7;
			menuOption = "";
		} else {
			menuOption = "";
		}

		return option;
	}

	@Override
	public void onClick(View v) {

		// Home clears the relative path and relists the top of the current storage without leaving
		// it; back behaves exactly like the system back key.
		switch(v.getId()){

		case R.id.home_img: 
			rootFolder = "";
			parentFolder = "";

			readSDCrard(rootFolder);
			adapter.notifyDataSetChanged();
			break;
		case R.id.back_img: 
			onBackPressed();
			break;
		}
	}

	/**************************************** 
	 * FUNCTION FOR FORCING THE OVERFLOW MENU TO SHOW 
	 ****************************************/
	private void getOverflowMenu() {

		// Sets ViewConfiguration's private sHasPermanentMenuKey to false by reflection, so devices
		// with a hardware menu key still show the action-bar overflow button. Any failure, such as
		// the field not existing, is caught and only printed.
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

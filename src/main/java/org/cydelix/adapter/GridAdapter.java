package org.cydelix.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanroza.sdcardmanagerandroidroot.R;

import java.io.File;
import java.util.List;

import org.cydelix.java.FileDetails;
import org.cydelix.lazy.ImageLoader;

/**
 * Feeds the file list rows: folders get a folder icon and an item count, files get an icon chosen
 * from their MIME type.
 */
public class GridAdapter extends BaseAdapter{

	ImageLoader loader;
	Context context;
	List<FileDetails> fileName;
	LayoutInflater inflater;
	/** 
	 * constructor of a class 
	 * @param context,List<FileDetails>
	 */
	public GridAdapter(Context context,List<FileDetails> fileName) {
		this.fileName=fileName;
		this.context=context;		
		inflater = LayoutInflater.from(context);
		loader=new ImageLoader(context, 100, false);
	}
	/** 
	 * method to return size of the list. 
	 * @return size of the list.
	 */
	@Override
	public int getCount() {

		return fileName.size();
	}
	/** 
	 * items are not exposed through the adapter.
	 * @return always null.
	 */
	@Override
	public Object getItem(int arg0) {
		return null;
	}
	/** 
	 * item IDs are not used.
	 * @return always 0.
	 */
	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	/** 
	 * called for each row of the list.
	 * setting the icons and details of the files in the sdcard.
	 *
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows keep their old state, so every view below must be set again on each call.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.list_item, parent, false);		
		}
		TextView fileNameTV;		
		ImageView imgIcon;
		TextView textDircCount;
		TextView text;
		LinearLayout infoLayout;

		fileNameTV = (TextView)convertView.findViewById(R.id.file_name_text);
		imgIcon = (ImageView)convertView.findViewById(R.id.img_file_icon);
		textDircCount=(TextView)convertView.findViewById(R.id.file_dirc_count_text);
		text=(TextView)convertView.findViewById(R.id.item_text);
		infoLayout=(LinearLayout)convertView.findViewById(R.id.info_dirc_layout);
		
		// An empty file name marks the entry as a directory; any other entry is treated as a file.
		if(fileName.get(position).getFileName().equals("")){
			//if directory we show directory name and file count
			fileNameTV.setText(""+fileName.get(position).getDirName());
			imgIcon.setImageResource(R.drawable.folder_icon);
			infoLayout.setVisibility(View.VISIBLE);
			try {
				// listFiles() may return null for an unreadable folder. The resulting exception is
				// caught below, and the count is hidden.
				if(new File(fileName.get(position).getPath().toString()).listFiles().length == 0) {
					text.setText("Item ");
					textDircCount.setText("0");
				} else {
					text.setText("Items");
					// The folder is listed a second time here, so the shown count may differ if
					// the folder changes in between.
					textDircCount.setText(""+new File(fileName.get(position).getPath().toString()).listFiles().length);
				}
			} catch (Exception e) {
				infoLayout.setVisibility(View.GONE);
			}
		}else{
			//show file in respective icon format	
			infoLayout.setVisibility(View.GONE);
			fileNameTV.setText(""+fileName.get(position).getFileName());
			setThumbnail(fileType(fileName.get(position).getPath()), fileName.get(position).getPath().toString(),imgIcon);
		}
			
		return convertView;
	}
	/** 
	 * method to return file extension with its typeMime in the form of string array
	 * @param file
	 * @return mimeType, extName
	 */
	private String[] fileType(File file) {
		MimeTypeMap mime = MimeTypeMap.getSingleton();
		String mimeType;
		String extName,fullName;
		fullName=file.getName();
		// With no dot, lastIndexOf gives -1 and dotIndex+1 is 0, so the whole name becomes the
		// extension. For example, "a.tar.gz" gives "gz" and "README" gives "README".
		int dotIndex=fullName.lastIndexOf(".");
		extName=fullName.substring(dotIndex+1);
		Log.i("ext type",""+extName);
		// This is null for an unknown extension; setThumbnail treats null as the default icon.
		mimeType = mime.getMimeTypeFromExtension(extName);
		Log.i("mime type",""+mimeType);
		return new String[]{mimeType , extName};
	}
	/** 
	 * method of setting different files according to their mime type and extension
	 * @param String[],String,ImageView
	 */
	private void setThumbnail(String[] mimeAndExt,String path,ImageView image) {
		try{
			if(mimeAndExt[0]!=null && !mimeAndExt[0].equals("")){
				String type;
				// Keeps the top-level type, so "image/png" becomes "image". A type without a slash
				// throws here and falls through to the catch, which sets the default icon.
				type=  mimeAndExt[0].substring(0, mimeAndExt[0].lastIndexOf("/"));
				Log.i("Final type",""+type);
				if(type.equals("image")){
					// Only images are loaded through the loader; every other type gets a fixed
					// drawable.
					loader.DisplayImage(path, image);
				}else if(type.equals("video")){
					setIcon(image, R.drawable.video);
				}else if(type.equals("audio")){
					setIcon(image, R.drawable.audio);
				}else if(type.equals("text")){
					// Extension checks are case-sensitive, so "HTML" falls to the default icon.
					if(mimeAndExt[1].equals("html")){
						setIcon(image, R.drawable.html);
					}else if(mimeAndExt[1].equals("xml")){
						setIcon(image, R.drawable.xml);
					}else{
						setIcon(image, R.drawable.default_icon);
					}
				}else if(type.equals("application")){
					if(mimeAndExt[1].equals("zip") || mimeAndExt[1].equals("rar")){
						setIcon(image, R.drawable.zip);
					}else if(mimeAndExt[1].equals("pdf")){
						setIcon(image, R.drawable.pdf);
					}else if(mimeAndExt[1].equals("xlsx") || mimeAndExt[1].equals("xls")){
						setIcon(image, R.drawable.xl);
					}else if(mimeAndExt[1].equals("docx") || mimeAndExt[1].equals("doc")){
						setIcon(image, R.drawable.word);
					}else if(mimeAndExt[1].equals("apk")){
						setIcon(image, R.drawable.apk);
					}else{
						setIcon(image, R.drawable.default_icon);
					}
				}else{
					setIcon(image, R.drawable.default_icon);
				}
			}else{
				setIcon(image, R.drawable.default_icon);
			}
			
		}catch(Exception e){
			setIcon(image, R.drawable.default_icon);
		}

	}
	private void setIcon(ImageView image, int icon) {
		final Resources resources = context.getResources();
		// The resource is decoded anew on every call; the bitmap is not cached.
		Bitmap bitmap = BitmapFactory.decodeResource(resources,icon);
		image.setImageBitmap(bitmap);
	}
}

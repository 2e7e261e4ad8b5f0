/*
 * Copies a subclass-chosen list of asset files into the app's private file area on a background
 * thread, once per app version code and variant id, while driving a loading progress bar. The
 * constructor captures the marker file, version and file list. doInBackground checks the marker
 * with alreadyCopied, deletes old private files, copies each asset and writes a new marker only
 * when every copy succeeded. onPreExecute, onProgressUpdate and onPostExecute show, fill and hide
 * the loading views, and onPostExecute then sends message 0 to the handler given to setHandler or
 * the constructor.
 */
package dorvebex.games.turnBasedGames.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public abstract class AssetCopyTask extends AsyncTask<Void, Float, Void> {
	/**
	 * Prefix put in front of each file name when opening the asset; a null value is treated as an
	 * empty prefix.
	 */
	protected abstract String assetsPath();
	/**
	 * Elements are cast to String when copied; a null or empty list makes alreadyCopied report
	 * true, so nothing is copied.
	 */
	protected abstract List getFilesToCopy();
	/**
	 * The first id is used as a ProgressBar; an empty array or a first id of 0 turns off all
	 * progress UI.
	 */
	protected abstract int[] getLoadingResIds();
	
	/**
	 * Held weakly so the task does not keep the handler alive; null until a handler is set.
	 */
	WeakReference<Handler> m_handler=null;
	List m_filesToCopy=null;
	File m_copiedFile=null;
	int m_version=0;
	
	static final String COPIED_FILENAME="assetsCopied";
	/**
	 * Static, so the check-delete-copy sequence never runs in two task instances at once within
	 * the process.
	 */
	static final ReentrantLock s_oCopyOpeningBook=new ReentrantLock();

	public void setHandler(Handler hdlr) {
		m_handler=new WeakReference<Handler>(hdlr);
	}
	
	/**
	 * A non-empty id is stored in the marker after the version, so a changed id forces a fresh
	 * copy.
	 */
	protected String getVariantId() {
		return null;
	}
	
	/**
	 * Needs GameActivity.instance() to be non-null, and calls the abstract getFilesToCopy while
	 * the subclass is still being constructed.
	 */
	public AssetCopyTask()
	{
		m_copiedFile=GameActivity.instance().getFileStreamPath(COPIED_FILENAME);
		m_version=getVersion(GameActivity.instance());
		m_filesToCopy=getFilesToCopy();
	}

	public AssetCopyTask(Handler hdlr)
	{
		setHandler(hdlr);
		m_copiedFile=GameActivity.instance().getFileStreamPath(COPIED_FILENAME);
		m_version=getVersion(GameActivity.instance());
		m_filesToCopy=getFilesToCopy();
	}

	/**
	 * Returns the package versionCode, or 0 when the package lookup fails.
	 */
	public int getVersion(Context ctx)
	{
		int version=0;
		try {
		    PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
		    version=pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}

	
	public boolean alreadyCopied()
	{
		// If there aren't files to copy, consider already copied
		if (m_filesToCopy==null || m_filesToCopy.size()==0)
			return true;
		
		boolean isCopied=false;
		FileInputStream fis=null;
		try {
			// Returns true only when the marker exists, its first 4 bytes equal m_version and, if
			// a variant id is set, the bytes that follow match it.
			if (!m_copiedFile.exists())
			{
				// Il file marker non esiste => non e' stata ancora copiato
				return isCopied;				
			}

			fis=new FileInputStream(m_copiedFile);
			byte[]intba=new byte[4];
			fis.read(intba);
			// ByteBuffer reads big-endian, matching how doInBackground writes the version.
			int readVersion=ByteBuffer.wrap(intba).getInt();
			if (readVersion!=m_version)
			{
				return isCopied;
			}
			
			// Legge la variante dal file
			String sId=getVariantId();
			if (sId!=null && sId.length()!=0)
			{
				byte[]bvbarr=sId.getBytes();
				int len=bvbarr.length;
				
				// The marker holds exactly len variant bytes, so asking for len+1 returns len on a
				// match; extra trailing bytes or a shorter id make the count differ and report not
				// copied.
				byte[]fba=new byte[len+1];
				if (fis.read(fba, 0, len+1)!=len)
				{
					return isCopied;
				}
				boolean bEqualId=true;
				for (int i=0;i<len;i++)
				{
					if (bvbarr[i]!=fba[i])
					{
						bEqualId=false;
						break;
					}
				}
				if (!bEqualId)
				{
					return isCopied;
				}
			}

			
			// Risponde che i file sono stati tutti copiati (versione giusta)
			isCopied=true;
		} catch (Exception e) {
			// Any read error leaves isCopied false, so the copy is redone.
			GameActivity ga=GameActivity.instance();
			if (ga!=null)
			{
				ga.traceException(e,false,"Cannot open the placeholder file: "+COPIED_FILENAME);
			}
		}
		finally
		{
			if (fis!=null)
				try {
					fis.close();
				} catch (IOException e2) {
					GameActivity ga=GameActivity.instance();
					if (ga!=null)
					{
						ga.traceException(e2,false,"Cannot close the placeholder file: "+COPIED_FILENAME);
					}
				}			
		}
		return isCopied;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		
		// The lock stays held across the check, the deletion, the copy and the marker write.
		s_oCopyOpeningBook.lock();
		try {
			// Controlla che i file non siano stati gia' copiati la prima volta
			if (alreadyCopied())
			{
				return null;
			}
	
			// Cancella i file precedenti
			try {
				GameActivity ga=GameActivity.instance();
				if (ga!=null)
				{
					// Keeps the gaClientId file
					for (String fname:ga.fileList())
					{
						try {
							if (!fname.equals("gaClientId"))
								ga.deleteFile(fname);
						} catch (Exception e) {
							ga.traceException(e, false, "Cannot delete old file "+fname);
						}
					}
				}
			} catch (Exception e) {
				GameActivity ga=GameActivity.instance();
				if (ga!=null)
				{
					ga.traceException(e,false,"Cannot delete old files ");
				}
			}
			
			// Copia finalmente i files nella directory e setta il file marker
			String sPath=assetsPath();
			if (sPath==null)
				sPath="";
			boolean bOk=true;
			// A failing file is logged and clears bOk, but the remaining files are still copied.
			for (int i=0;i<m_filesToCopy.size();i++)
			{
				String sName=(String)m_filesToCopy.get(i);
				try {
					String sfname=sPath+sName;
					GameActivity ga=GameActivity.instance();
					if (ga!=null)
					{
						InputStream is=ga.getAssets().open(sfname);

						long available=is.available();
						FileOutputStream fos = ga.openFileOutput(sName,Context.MODE_PRIVATE);
						
						byte[] buf = new byte[4096];
						int pos=0;
						int len;
						
						while((len=is.read(buf))!=-1)
						{
							fos.write(buf,0,len);
							pos+=len;
							// Overall fraction is (bytes read / file size + index) / file count;
							// for example, with 4 files, halfway through file 1 gives (0.5 + 1) /
							// 4 = 0.375.
							float percent=((float)pos)/available;
							percent+=i;
							percent/=((float)m_filesToCopy.size());
							publishProgress(percent);// Calls onProgressUpdate()
						}
						
						is.close();
						fos.flush();
						fos.close();
						
						// Reports the exact boundary (i+1)/count once the file is closed, whatever
						// available() returned.
						float percent=(float)(i+1);
						percent/=((float)m_filesToCopy.size());
						publishProgress(percent);// Calls onProgressUpdate()	

					}
				} catch (Exception e) {
					GameActivity ga=GameActivity.instance();
					if (ga!=null)
					{
						ga.traceException(e,false,"ERROR saving file "+i+" from assets: "+sName);
					}
					bOk=false;
				}					
			}
			// Copia ok => scrive il marker
			if (bOk)
			{
				try {
					GameActivity ga=GameActivity.instance();
					if (ga!=null)
					{
						FileOutputStream fos = ga.openFileOutput(COPIED_FILENAME,Context.MODE_PRIVATE);
						// Marker datato con versione, per forzare aggiornamenti
						byte[] buf4=ByteBuffer.allocate(4).putInt(m_version).array();
						// The layout is a 4-byte version followed by the raw variant bytes with no
						// terminator, matching what alreadyCopied reads.
						fos.write(buf4);
						String sStr=getVariantId();
						if (sStr!=null && sStr.length()>0)
							fos.write(sStr.getBytes());
						fos.flush();
						fos.close();
						float percent=1f;
						publishProgress(percent);// Calls onProgressUpdate()
					}
				} catch (Exception e) {
					GameActivity ga=GameActivity.instance();
					if (ga!=null)
					{
						ga.traceException(e,false,"ERROR saving file CopyOk");
					}
				}
			}
		} finally {
			s_oCopyOpeningBook.unlock();
		}

		return null;
	}

	protected void onPreExecute() {
		GameActivity ga=GameActivity.instance();
		try {
			if (ga!=null)
			{
				int[]a_res_ids=getLoadingResIds();
				if (a_res_ids!=null && a_res_ids.length>=1 && a_res_ids[0]!=0)
				{
					for (int res_id:a_res_ids)
					{
						View v=ga.findViewById(res_id);
						if (v!=null)
							v.setVisibility(View.VISIBLE);
					}
					// Progress starts at 0 in determinate mode; onProgressUpdate later sets the
					// range to 1000.
					ProgressBar pb=(ProgressBar)ga.findViewById(a_res_ids[0]);
					pb.setIndeterminate(false);
					pb.setProgress(0);
				}
			}
		} catch (Exception e) {
			ga.traceException(e,false);			
		}
	}
	
	protected void onProgressUpdate(Float... progress) {
		GameActivity ga=GameActivity.instance();
		if (ga!=null)
		{
			// Scales the 0..1 fraction to 0..1000 and clamps it; 0.375 becomes 375.
			int value=(int)(1000f*progress[0]);
			value=Math.max(0, value);value=Math.min(1000, value);
			try {
				int[]a_res_ids=getLoadingResIds();
				if (a_res_ids!=null && a_res_ids.length>=1 && a_res_ids[0]!=0)
				{
					ProgressBar pb=(ProgressBar)ga.findViewById(a_res_ids[0]);
					if (pb!=null)
					{
						pb.setMax(1000);
						pb.setProgress(value);
					}
				}
			} catch (Exception e) {
				ga.traceException(e,false);			
			}
		}
	}

	protected void onPostExecute(Void result) {
		GameActivity ga=GameActivity.instance();
		if (ga!=null)
		{
			// Hides every loading view once the copy is done or skipped.
			for (int res_id:getLoadingResIds())
			{
				try {
					View v=ga.findViewById(res_id);
					if (v!=null)
						v.setVisibility(View.GONE);
				} catch (Exception e) {
					ga.traceException(e,false);			
				}
			}
		}
		Handler hdl=m_handler.get();
		if (hdl!=null)
		{
			// Sent whether or not the copy succeeded.
			hdl.sendEmptyMessage(0);// Generic message to warn of the job we just did
		}
	}
}

/*
 * Describes one gallery image: its media-store id, file path, folder, and checked and edited
 * flags. Being Serializable lets a list of them travel in an Intent extra.
 */
package com.ralladex.qianmaila.img;

import java.io.Serializable;

public class GalleryImageData implements Serializable{
	private static final long serialVersionUID = 1L;
	public long m_lThumbid;
	
	public String m_strFilepath="";
	public String m_strFolder="";
	public boolean m_bChecked = false;
	public boolean m_bEdited = false;
	
	

	public void setLocalPath(String strPath) {
		if (strPath != null) {
			m_strFilepath = strPath;
		}
	}

	public String getLocalPath() {
		return m_strFilepath;
	}

	public String getFileExtension() {
		String extension = "";
		int dotPos = m_strFilepath.lastIndexOf('.');
		// dotPos > 0 skips a dot at index 0. So "/a/b.jpg" gives "jpg", while a path with no dot
		// gives an empty string.
		if (dotPos > 0) {
			extension = m_strFilepath.substring(dotPos + 1);
		}
		return extension;
	}
}

package app.common;

import java.io.File;
import java.io.FilenameFilter;
import java.util.HashMap;

 /**
  * A filter that accepts bundle file names without localization information
  */
public final class BundleNameFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String filename) {
		boolean result = false;

		HashMap directories = ResourceLoader.directoryByType;

		// xxx.properties
		// should be a bundle file
		if(filename.endsWith(".properties")){
			int index = filename.lastIndexOf(".");
			String name;
			if(index > 0){
				name = filename.substring(0,index);
			}else{
				name = filename;
			}
			
			// Any underscore in the base name counts as a locale suffix: "text.properties" passes,
			// "text_en.properties" and "my_text.properties" do not.
			if(name.contains("_")){
				result = false;
			}else{
				result = true;
			}
		}else{
			result = false;
		}

		return result;
	}
}

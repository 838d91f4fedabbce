/*
 * Converts every file listed in the converter table on a background thread. Each row is marked
 * "Converting...", an output path is derived, and a reader is wired to a writer for that path.
 * Packets are pumped through, then the row is marked "Done". The busy indicator is switched off
 * after the last row.
 */
package com.lorderen.mediaplayer;

import com.xuggle.mediatool.IMediaReader;
import com.xuggle.mediatool.ToolFactory;

import java.io.File;

final class FileConvertThread extends Thread {
	
	private ConverterFrame converter;
    
    FileConvertThread(ConverterFrame converter) {
		this.converter = converter;
    }
	
	@Override
	public final void run() {
        for (int i = 0; i < converter.fileTable.getRowCount(); i++) {
            converter.progress.setBusy(true);
            converter.updateStatus("Converting...", i);
            
            String filename = converter.fileTable.getValueAt(i, 0).toString();
            
            // Only the file name of the derived path is kept, placed under the output directory
            // typed in the field.
            String output = converter.outputField.getText() + File.separator 
            		+ new File(converter.outputPathFor(filename)).getName();
            // recompress with new format
            IMediaReader reader = ToolFactory
                    .makeReader(filename);
            reader.addListener(ToolFactory.makeWriter(
                    output, reader));
            
            // readPacket returns null for each packet read, so any non-null result ends the loop.
            while (reader.readPacket() == null) {}
            converter.updateStatus("Done", i);
        }
        converter.progress.setBusy(false);
    }
}

/*
 * Tries a fixed series of download sources for one artist and title, one source per loop pass, and
 * stops once a source returns a code other than -1 or 0 or the parent window is closed. The parent
 * DownloadFrame is shared with every source: it supplies the site count, shows progress and text,
 * and its isDisplayable() state is how a cancel is detected. If no source returns 1 and the window
 * is still open, the user is offered a Google search as a last attempt.
 */
package com.lorderen.mediaplayer.c;

import com.lorderen.mediaplayer.DownloadFrame;
import com.lorderen.mediaplayer.c.a.GoogleSearch;
import com.lorderen.mediaplayer.c.a.DilandauSource;
import com.lorderen.mediaplayer.c.a.DownloadsNlSource;
import com.lorderen.mediaplayer.c.a.DreamMediaSource;
import com.lorderen.mediaplayer.c.a.Emp3WorldSource;
import com.lorderen.mediaplayer.c.a.EspewSource;
import com.lorderen.mediaplayer.c.a.FindMp3sSource;
import com.lorderen.mediaplayer.c.a.FourSharedSource;
import com.lorderen.mediaplayer.c.a.Mp3CenterSource;
import com.lorderen.mediaplayer.c.a.Mp3RealmSource;
import com.lorderen.mediaplayer.c.a.Mp3SkullSource;
import com.lorderen.mediaplayer.c.a.MyzukaSource;
import com.lorderen.mediaplayer.c.a.OthSource;
import com.lorderen.mediaplayer.c.a.PepperoniMp3Source;
import com.lorderen.mediaplayer.c.a.ProstopleerSource;
import com.lorderen.mediaplayer.c.a.SeekASongSource;

import javax.swing.JOptionPane;

/**
 * <code>SongDownloader</code> is the class that will downloads a music of 
 * the sources
 */
public final class SongDownloader {
    /** Holds the parent reference */
    private DownloadFrame parent;
    /** <code>DilandauSource</code> object */
    private DilandauSource dilandauSource;
    /** <code>DownloadsNlSource</code> object */
    private DownloadsNlSource downloadsNlSource;
    /** <code>DreamMediaSource</code> object */
    private DreamMediaSource dreamMediaSource;  
    /** <code>Emp3WorldSource</code> object */
    private Emp3WorldSource emp3WorldSource;   
    /** <code>EspewSource</code> object */
    private EspewSource espewSource;
    /** <code>FindMp3sSource</code> object */
    private FindMp3sSource findMp3sSource;
    /** <code>FourSharedSource</code> object */
    private FourSharedSource fourSharedSource;
    /** <code>Mp3CenterSource</code> object */
    private Mp3CenterSource mp3CenterSource;
    /** <code>Mp3RealmSource</code> object */
    private Mp3RealmSource mp3RealmSource;
    /** <code>Mp3SkullSource</code> object */
    private Mp3SkullSource mp3SkullSource;
    /** <code>MyzukaSource</code> object */
    private MyzukaSource myzukaSource;
    /** <code>OthSource</code> object */
    private OthSource othSource;
    /** <code>PepperoniMp3Source</code> object */
    private PepperoniMp3Source pepperoniMp3Source;
    /** <code>ProstopleerSource</code> object */
    private ProstopleerSource prostopleerSource;
    /** <code>SeekASongSource</code> object */
    private SeekASongSource seekASongSource;
    /** <code>GoogleSearch</code> object */
    private GoogleSearch googleSearch;
    /** Holds the artist of the music */
    private String artist = "";
    /** Holds the title of the music*/
    private String title = "";

    /**
     * The artist and title are stored as given and passed unchanged to every source and to the
     * Google search, so no trimming or null check happens here.
     */
    public SongDownloader(DownloadFrame parent, String artist, String title) {
        this.parent = parent;
        this.artist = artist;
        this.title = title;
    }

    public void downloadSong() {
        // Starting at -1 lets the first pass reach the switch; each later pass sees the code left
        // by the previous source.
        int resp = -1;
        // The number of passes comes from the parent's site list rather than from the switch, so a
        // list shorter than 15 leaves the later sources untried, and passes with an index above 14
        // match no case and only move the progress bar.
        int length = this.parent.getSites().length;

        int count = 0;

        for (int i = 0; i < length; i++) {

            // count always equals i + 1, so the bar shows the share of passes begun, not of
            // sources finished.
            count += 1;

            //progress bar
            int percent = (count*100)/length;

            // With 15 sites the first pass shows 100 / 15 = 6 and the last shows 1500 / 15 = 100.
            // The bar is updated before the continue check, so it also advances on the pass that
            // then breaks.
            parent.setProgress( percent );

            // Only -1 and 0 let the next source be tried, while the window is open. Any other
            // result, including 1 for success, stops the loop at the start of the following pass.
            if ((resp == -1 || resp == 0) && this.parent.isDisplayable()) {
                // The case order fixes the sequence in which sources are tried: Dilandau, Mp3Skull,
                // PepperoniMp3, DreamMedia, SeekASong, Emp3World, FindMp3s, Oth, Espew, Mp3Center,
                // DownloadsNl, FourShared, Prostopleer, Myzuka, Mp3Realm. A new source object is
                // built on every call.
                switch (i) {
                    case 0:
                        this.dilandauSource = new DilandauSource(this.parent);
                        resp = this.dilandauSource.download(this.artist, this.title);
                        break;
                    case 1:
                        this.mp3SkullSource = new Mp3SkullSource(this.parent);
                        resp = this.mp3SkullSource.download(this.artist, this.title);
                        break;
                    case 2:
                        this.pepperoniMp3Source = new PepperoniMp3Source(this.parent);
                        resp = this.pepperoniMp3Source.download(this.artist, this.title);
                        break;
                    case 3:
                        this.dreamMediaSource = new DreamMediaSource(this.parent);
                        resp = this.dreamMediaSource.download(this.artist, this.title);
                        break;
                    case 4:
                        this.seekASongSource = new SeekASongSource(this.parent);
                        resp = this.seekASongSource.download(this.artist, this.title);
                        break;
                    case 5:
                        this.emp3WorldSource = new Emp3WorldSource(this.parent);
                        resp = this.emp3WorldSource.download(this.artist, this.title);
                        break;
                    case 6:
                        this.findMp3sSource = new FindMp3sSource(this.parent);
                        resp = this.findMp3sSource.download(this.artist, this.title);
                        break;
                    case 7:
                        this.othSource = new OthSource(this.parent);
                        resp = this.othSource.download(this.artist, this.title);
                        break;
                    case 8:
                        this.espewSource = new EspewSource(this.parent);
                        resp = this.espewSource.download(this.artist, this.title);
                        break;
                    case 9:
                        this.mp3CenterSource = new Mp3CenterSource(this.parent);
                        resp = this.mp3CenterSource.download(this.artist, this.title);
                        break;
                    case 10:
                        this.downloadsNlSource = new DownloadsNlSource(this.parent);
                        resp = this.downloadsNlSource.download(this.artist, this.title);
                        break;
                    case 11:
                        this.fourSharedSource = new FourSharedSource(this.parent);
                        resp = this.fourSharedSource.download(this.artist, this.title);
                        break;
                    case 12:
                        this.prostopleerSource = new ProstopleerSource(this.parent);
                        resp = this.prostopleerSource.download(this.artist, this.title);
                        break;
                    case 13:
                        this.myzukaSource = new MyzukaSource(this.parent);
                        resp = this.myzukaSource.download(this.artist, this.title);
                        break;
                    case 14:
                        this.mp3RealmSource = new Mp3RealmSource(this.parent);
                        resp = this.mp3RealmSource.download(this.artist, this.title);
                        break;
                   
                }
            } else {
                // Reached on the pass after a source returned a stopping code, or once the window
                // was disposed mid-run.
                break;
            }
        }

        // The bar is cleared whatever the outcome, before the final text or prompt is shown.
        this.parent.setProgress(0);
        
        // Only 1 counts as downloaded. A run that ends on 0, -1 or any other code leads to the
        // search prompt, unless the download was cancelled.
        if (resp == 1) {
            this.parent.setProgressText("song downloaded");
        } else if (this.parent.isDisplayable()) {
            int option = JOptionPane.showConfirmDialog(this.parent,
                    "Would You Like to search in Google?",
                    "Warning!",
                    JOptionPane.YES_NO_OPTION);
            if(option == JOptionPane.YES_OPTION){
                // The search is built only when the user agrees. Answering no leaves the text
                // unchanged, so "not found" is never set in that case.
                this.googleSearch = new GoogleSearch(this.parent);
                int searchResp = this.googleSearch.download(this.artist,this.title);
                // As with the sources, only 1 counts as success; any other result from the search
                // is reported as "not found".
                if(searchResp == 1){
                    this.parent.setProgressText("song downloaded");
                } else {
                    this.parent.setProgressText("not found");
                }
            }
        }
    }
}

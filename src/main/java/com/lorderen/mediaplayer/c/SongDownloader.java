package com.lorderen.mediaplayer.c;

import com.lorderen.mediaplayer.DownloadFrame;
import com.lorderen.mediaplayer.c.a.GoogleSearch;
import com.lorderen.mediaplayer.c.a.SongSourceA;
import com.lorderen.mediaplayer.c.a.SongSourceB;
import com.lorderen.mediaplayer.c.a.SongSourceC;
import com.lorderen.mediaplayer.c.a.SongSourceD;
import com.lorderen.mediaplayer.c.a.SongSourceE;
import com.lorderen.mediaplayer.c.a.SongSourceF;
import com.lorderen.mediaplayer.c.a.SongSourceG;
import com.lorderen.mediaplayer.c.a.SongSourceI;
import com.lorderen.mediaplayer.c.a.SongSourceJ;
import com.lorderen.mediaplayer.c.a.SongSourceK;
import com.lorderen.mediaplayer.c.a.SongSourceL;
import com.lorderen.mediaplayer.c.a.SongSourceM;
import com.lorderen.mediaplayer.c.a.SongSourceN;
import com.lorderen.mediaplayer.c.a.SongSourceO;
import com.lorderen.mediaplayer.c.a.SongSourceP;

import javax.swing.JOptionPane;

/**
 * <code>SongDownloader</code> is the class that will downloads a music of 
 * the sources
 */
public final class SongDownloader {
    /** Holds the parent reference */
    private DownloadFrame parent;
    /** <code>SongSourceA</code> object */
    private SongSourceA sourceA;
    /** <code>SongSourceB</code> object */
    private SongSourceB sourceB;
    /** <code>SongSourceC</code> object */
    private SongSourceC sourceC;  
    /** <code>SongSourceD</code> object */
    private SongSourceD sourceD;   
    /** <code>SongSourceE</code> object */
    private SongSourceE sourceE;
    /** <code>SongSourceF</code> object */
    private SongSourceF sourceF;
    /** <code>SongSourceG</code> object */
    private SongSourceG sourceG;
    /** <code>SongSourceI</code> object */
    private SongSourceI sourceI;
    /** <code>SongSourceJ</code> object */
    private SongSourceJ sourceJ;
    /** <code>SongSourceK</code> object */
    private SongSourceK sourceK;
    /** <code>SongSourceL</code> object */
    private SongSourceL sourceL;
    /** <code>SongSourceM</code> object */
    private SongSourceM sourceM;
    /** <code>SongSourceN</code> object */
    private SongSourceN sourceN;
    /** <code>SongSourceO</code> object */
    private SongSourceO sourceO;
    /** <code>SongSourceP</code> object */
    private SongSourceP sourceP;
    /** <code>GoogleSearch</code> object */
    private GoogleSearch googleSearch;
    /** Holds the artist of the music */
    private String artist = "";
    /** Holds the title of the music*/
    private String title = "";

    public SongDownloader(DownloadFrame parent, String artist, String title) {
        this.parent = parent;
        this.artist = artist;
        this.title = title;
    }

    public void downloadSong() {
        int resp = -1;
        // The number of attempts is bound by the length of getSites(), not by the number of
        // sources. Only the length is read here, and indices past 14 run no source.
        int length = this.parent.getSites().length;

        int count = 0;

        // With an empty site array the loop never runs, resp stays -1 and the search prompt is
        // shown.
        for (int i = 0; i < length; i++) {

            count += 1;

            //progress bar
            int percent = (int) ( ( (count*100)/length) );

            // Progress advances before each attempt, also on the pass that breaks out. For
            // example, with 15 sites the first pass sets 6 percent, since 100 / 15 is truncated.
            parent.setProgress( percent );

            // Only -1 and 0 let the next source be tried, while the window is open. Any other
            // result, including 1 for success, stops the loop at the start of the following pass.
            if ((resp == -1 || resp == 0) && this.parent.isDisplayable()) {
                // The case order fixes the sequence in which sources are tried: A, K, N, C, P, D,
                // F, M, E, I, B, G, O, L, J. A new source object is built on every call.
                switch (i) {
                    case 0:
                        this.sourceA = new SongSourceA(this.parent);
                        resp = this.sourceA.download(this.artist, this.title);
                        break;
                    case 1:
                        this.sourceK = new SongSourceK(this.parent);
                        resp = this.sourceK.download(this.artist, this.title);
                        break;
                    case 2:
                        this.sourceN = new SongSourceN(this.parent);
                        resp = this.sourceN.download(this.artist, this.title);
                        break;
                    case 3:
                        this.sourceC = new SongSourceC(this.parent);
                        resp = this.sourceC.download(this.artist, this.title);
                        break;
                    case 4:
                        this.sourceP = new SongSourceP(this.parent);
                        resp = this.sourceP.download(this.artist, this.title);
                        break;
                    case 5:
                        this.sourceD = new SongSourceD(this.parent);
                        resp = this.sourceD.download(this.artist, this.title);
                        break;
                    case 6:
                        this.sourceF = new SongSourceF(this.parent);
                        resp = this.sourceF.download(this.artist, this.title);
                        break;
                    case 7:
                        this.sourceM = new SongSourceM(this.parent);
                        resp = this.sourceM.download(this.artist, this.title);
                        break;
                    case 8:
                        this.sourceE = new SongSourceE(this.parent);
                        resp = this.sourceE.download(this.artist, this.title);
                        break;
                    case 9:
                        this.sourceI = new SongSourceI(this.parent);
                        resp = this.sourceI.download(this.artist, this.title);
                        break;
                    case 10:
                        this.sourceB = new SongSourceB(this.parent);
                        resp = this.sourceB.download(this.artist, this.title);
                        break;
                    case 11:
                        this.sourceG = new SongSourceG(this.parent);
                        resp = this.sourceG.download(this.artist, this.title);
                        break;
                    case 12:
                        this.sourceO = new SongSourceO(this.parent);
                        resp = this.sourceO.download(this.artist, this.title);
                        break;
                    case 13:
                        this.sourceL = new SongSourceL(this.parent);
                        resp = this.sourceL.download(this.artist, this.title);
                        break;
                    case 14:
                        this.sourceJ = new SongSourceJ(this.parent);
                        resp = this.sourceJ.download(this.artist, this.title);
                        break;
                   
                }
            } else {
                break;
            }
        }

        // The bar is reset to 0 whatever the outcome.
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
                this.googleSearch = new GoogleSearch(this.parent);
                int resp1 = this.googleSearch.download(this.artist,this.title);
                // The search fallback uses the same convention, where only 1 means the song was
                // downloaded.
                if(resp1 == 1){
                    this.parent.setProgressText("song downloaded");
                } else {
                    this.parent.setProgressText("not found");
                }
            }
        }
    }
}

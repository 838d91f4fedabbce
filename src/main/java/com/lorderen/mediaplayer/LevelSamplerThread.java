/*
 * While auto-volume stays on, samples the player's spectrum value every 500 ms, but only while the
 * engine is playing. It reports each batch's mean to the equalizer, and the loop exits once
 * isAutoVolume returns false.
 */
package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.engine.MixerManager;

final class LevelSamplerThread extends Thread
{
  private PlayerGUI player;

  LevelSamplerThread(PlayerGUI player)
  {
    this.player = player;
  }

  public final void run() {
    while (this.player.equalizer.isAutoVolume()) {
      if (this.player.audioEngine.getState() == MixerManager.PLAYING) {
        this.player.levelSamples.add(Float.valueOf(this.player.getSpectrumValue()));
        // average every five samples
        if (this.player.levelSamples.size() == 5) {
          for (int i = 0; i < 5; i++) {
            this.player.levelSum += ((Float)this.player.levelSamples.get(i)).floatValue();
          }
          // Example: samples 0.2, 0.4, 0.6, 0.4, 0.4 sum to 2.0, and 2.0 / 5 reports 0.4.
          this.player.equalizer.onVolumeChanged(this.player.levelSum / this.player.levelSamples.size());
          this.player.levelSamples.clear();
          this.player.levelSum = 0.0F;
        }
      }
      try {
        // An interrupt only cuts this sleep short and does not stop the loop.
        sleep(500L);
      } catch (InterruptedException e) {
      }
    }
  }
}

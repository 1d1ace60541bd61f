/*
 * Ordered steps of nail styling, from clipping to cleaning, with next and previous moving one step
 * along that order.
 */
package com.zalvania.morenails;

public enum NailMode {
    NailModeClip,
    NailModeBuff,
    NailModePaint,
    NailModeDry,
    NailModeDecorate,
    NailModeClean;
    
    /**
     * NailModeClean maps to itself, so advancing past the last step stays on Clean.
     */
    public final NailMode next() {
      NailMode nailmode;
      if(equals(NailModeClip))
        nailmode = NailModeBuff;
      else
      if(equals(NailModeBuff))
        nailmode = NailModePaint;
      else
      if(equals(NailModePaint))
        nailmode = NailModeDry;
      else
      if(equals(NailModeDry))
        nailmode = NailModeDecorate;
      else
      if(equals(NailModeDecorate))
        nailmode = NailModeClean;
      else
        nailmode = NailModeClean;
      return nailmode;
    }
    
    /**
     * NailModeClip and any unmatched value map to Clip, so stepping back from the first step stays
     * there.
     */
    public final NailMode previous() {
      NailMode nailmode;
      if(equals(NailModeBuff))
        nailmode = NailModeClip;
      else
      if(equals(NailModePaint))
        nailmode = NailModeBuff;
      else
      if(equals(NailModeDry))
        nailmode = NailModePaint;
      else
      if(equals(NailModeDecorate))
        nailmode = NailModeDry;
      else
      if(equals(NailModeClean))
        nailmode = NailModeDecorate;
      else
        nailmode = NailModeClip;
      return nailmode;
    }

}

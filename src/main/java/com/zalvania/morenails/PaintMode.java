/*
 * Three paint modes: drawing, cleaning, or neither.
 */
package com.zalvania.morenails;

public enum PaintMode {
    PaintModeDraw,
    PaintModeClean,
    PaintModeNone
}

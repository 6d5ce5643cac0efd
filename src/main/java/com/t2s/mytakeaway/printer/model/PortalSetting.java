package com.t2s.mytakeaway.printer.model;

/**
 * The portal settings object of the takeaway settings; no field of it is read.
 */
public class PortalSetting {
}

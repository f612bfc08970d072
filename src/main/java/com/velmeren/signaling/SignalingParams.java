package com.velmeren.signaling;

/**
 * Base of the parameters a signalling connection is opened with.
 */
public abstract class SignalingParams {
}

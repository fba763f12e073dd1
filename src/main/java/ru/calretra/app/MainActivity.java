/*
 * Declares an activity that takes all its behavior unchanged from Capacitor's BridgeActivity.
 */
package ru.calretra.app;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {}

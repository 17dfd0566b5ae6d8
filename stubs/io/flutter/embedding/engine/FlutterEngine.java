/*
 * Stand-in for the Flutter engine (io.flutter), which no Maven registry serves: the app's Flutter
 * plugins only receive it as a parameter, so the type alone is given. No Flutter engine runs here.
 */
package io.flutter.embedding.engine;

public class FlutterEngine {
}

/*
 * Stand-in for the Aliyun recorder/player SDK's native libraries (not served; a device and
 * renderer). build/android.sh compiles this empty file under each name that
 * MyApplication.loadNativeLibs() loads, so System.loadLibrary finds them on the JVM.
 */

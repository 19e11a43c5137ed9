/*
 * Declares an empty package-private class with no members.
 */
package cn.raldevex.mmbclient.adapter;

class UnusedStub {}

// Stand-in for the obfuscated NIO library's next-filter handle; the codecs call none of its members.
package a.b.a.c;

public class g {
}

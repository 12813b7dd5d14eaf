// Stand-in for the Flutter channel type that PageCache keeps (no registry serves Flutter's
// engine); nothing is called on it.
package f.a.e.a;

public interface o {
}

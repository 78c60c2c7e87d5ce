// Stand-in for ButterKnife's Unbinder: what every *_ViewBinding class implements.
package butterknife;

public interface Unbinder {
    void unbind();
}

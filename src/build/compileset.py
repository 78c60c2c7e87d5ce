#!/usr/bin/env python3
"""The full compile probe, and the compile set in pom.xml.

  python3 src/build/compileset.py probe [OUT]   javac over all of src/main/java and stubs/java (errors to OUT,
                                                 default target/probe.txt)
  python3 src/build/compileset.py fix [--lenient]  exclude in pom.xml each first-commit file that does not compile,
                                                 until the rest does (--lenient: stubs/java files too)

Run `mvn -B generate-sources` first (it makes R and unpacks the AARs).
"""
import glob, os, re, subprocess, sys, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
os.chdir(ROOT)
MAIN = "src/main/java/"
T = "target/"


def classpath():
    out = T + "probe-cp.txt"
    if not os.path.exists(out) or os.path.getmtime(out) < os.path.getmtime("pom.xml"):
        subprocess.run(["mvn", "-B", "-q", "dependency:build-classpath", "-Dmdep.includeScope=compile",
                        "-Dmdep.outputFile=" + out], check=True)
    cp = open(out).read().strip().split(os.pathsep)
    cp += glob.glob(T + "aar/main/*/classes.jar") + glob.glob(T + "aar/main/*/libs/*.jar")
    return os.pathsep.join(p for p in cp if not p.endswith(".aar"))


def sources():
    files = []
    for top in (MAIN, "stubs/java/", T + "generated-sources/r/"):
        for d, _, names in os.walk(top):
            files += [os.path.join(d, n) for n in names if n.endswith(".java")]
    return sorted(files)


def javac(cp, files):
    out = tempfile.mkdtemp(prefix="probe-")
    with open(out + "/files.txt", "w") as f:
        f.write("\n".join(files))
    r = subprocess.run(["javac", "-nowarn", "-Xlint:none", "--release", "8", "-encoding", "UTF-8", "-proc:none",
                        "-Xmaxerrs", "100000", "-XDshould-stop.ifError=FLOW", "-cp", cp, "-d", out,
                        "@" + out + "/files.txt"], capture_output=True, text=True)
    subprocess.run(["rm", "-rf", out])
    return r.stderr


def errfiles(text):
    return {m.group(1) for m in re.finditer(r"^(\S+\.java):\d+: error:", text, re.M)}


def main():
    mode = sys.argv[1] if len(sys.argv) > 1 else "probe"
    cp = classpath()
    files = sources()
    if mode == "probe":
        text = javac(cp, files)
        open(sys.argv[2] if len(sys.argv) > 2 else T + "probe.txt", "w").write(text)
        print("%d files with errors; %s" % (len(errfiles(text)), re.findall(r"^\d+ errors?$", text, re.M)))
        return
    excluded = set()
    while True:
        text = javac(cp, [f for f in files if f not in excluded])
        bad = errfiles(text)
        if not bad:
            break
        others = [b for b in bad if not b.startswith(MAIN)]
        if others and "--lenient" not in sys.argv:
            open(T + "probe.txt", "w").write(text)
            sys.exit("files outside src/main/java do not compile: " + " ".join(sorted(others)[:20]))
        excluded |= bad
        print("excluded %d" % len(excluded))
    pom = open("pom.xml").read()
    lines = "".join("            <exclude>%s</exclude>\n" % re.sub(r"^(src/main/java|stubs/java)/", "", f).replace("$", "?") for f in sorted(excluded))
    pom = re.sub(r"(<!-- EXCLUDES-BEGIN -->\n).*?(<!-- EXCLUDES-END -->)", lambda m: m.group(1) + lines + m.group(2),
                 pom, flags=re.S)
    open("pom.xml", "w").write(pom)
    print("compile set: %d of %d first-commit files excluded" % (len(excluded), len([f for f in files if f.startswith(MAIN)])))


main()

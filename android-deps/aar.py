#!/usr/bin/env python3
"""Unpacks the AARs that copy-dependencies put in target/aar-files, patches their resources so that
Debian's aapt 1 reads them, and runs aapt over the app's res with each AAR's res as an overlay.
Writes R.java for the app's and the AARs' packages, the resource APK and Robolectric's
test_config.properties. Usage: aar.py <android-deps dir> <project root>"""
import glob, os, re, shutil, subprocess, sys, zipfile

here, root = (os.path.abspath(a) for a in sys.argv[1:3])
target = os.path.join(here, 'target')
aars = os.path.join(target, 'aars')
HAND_KEPT_R = {'com.galrotro.android.common', 'com.galrotro.android.compose.theme',
               'com.galrotro.android.dayofevent.calendar', 'com.galrotro.android.bulkticketsale.listing.view'}


def patch_values(text):
    text = re.sub(r'\s*android:lStar="[^"]*"', '', text)
    # API 31's android:lStar is unknown to this aapt: styleables keep the index under a local attr
    text = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    return text


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(aars, name)
    shutil.rmtree(out, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    if not os.path.exists(os.path.join(out, 'classes.jar')):
        zipfile.ZipFile(os.path.join(out, 'classes.jar'), 'w').close()
    res = os.path.join(out, 'res')
    if not os.path.isdir(res):
        return out, None
    for d in glob.glob(os.path.join(res, '*-v3[0-9]*')):
        shutil.rmtree(d)
    macros = {}
    for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
            macros[m.group(1)] = m.group(2)
    for f in glob.glob(os.path.join(res, '*', '*.xml')):
        text = open(f, encoding='utf-8').read()
        new = patch_values(text)
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', new)
        new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), new)
        if os.path.basename(os.path.dirname(f)).startswith('layout'):
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            open(f, 'w', encoding='utf-8').write(new)
    if not any(os.scandir(res)):
        return out, None
    package = re.search(r'package="([^"]+)"', open(os.path.join(out, 'AndroidManifest.xml')).read()).group(1)
    return out, package


def own_r_packages():
    """Packages whose R the sources use: an imported R, else the file's own package."""
    found = set()
    for f in glob.glob(os.path.join(root, 'src/main/java/**/*.*'), recursive=True):
        text = open(f, encoding='utf-8').read()
        if not re.search(r'\bR\.[a-z]+\.', text):
            continue
        imported = re.findall(r'^import ([\w.]+)\.R;?$', text, re.M)
        pkg = re.search(r'^package ([\w.]+)', text, re.M)
        found.update(imported or ([pkg.group(1)] if pkg else []))
    return found - HAND_KEPT_R


def main():
    os.makedirs(aars, exist_ok=True)
    packages, res_dirs = [], []
    for aar in sorted(glob.glob(os.path.join(target, 'aar-files', '*.aar'))):
        out, package = unpack(aar)
        if package:
            packages.append(package)
            res_dirs += ['-S', os.path.join(out, 'res')]
    extra_res = os.path.join(target, 'extra-res')
    os.makedirs(os.path.join(extra_res, 'values'), exist_ok=True)
    with open(os.path.join(extra_res, 'values', 'attrs.xml'), 'w') as f:
        f.write('<resources><attr name="android_lStar" format="float"/></resources>\n')
    res_dirs += ['-S', extra_res]
    manifest = os.path.join(root, 'src/main/AndroidManifest.xml')
    app_package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    extra = sorted((set(packages) | own_r_packages()) - {app_package})
    gen = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(target, 'resources.ap_')
    done = subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id',
                    '-S', os.path.join(root, 'src/main/res')] + res_dirs +
                   ['-M', manifest, '-I', '/usr/share/android-framework-res/framework-res.apk',
                    '--extra-packages', ':'.join(extra), '-J', gen, '-F', apk])
    if done.returncode:
        sys.exit('aapt failed')
    config = os.path.join(target, 'test-config', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write(f'android_resource_apk={apk}\nandroid_merged_manifest={manifest}\n'
                f'android_custom_package={app_package}\n')


main()

/*
 * Runnable that empties the owner loader's memory and disk image caches.
 */
package cn.raldevex.mmbclient.util.image;

class CacheClearTask2 implements Runnable
{
    final ImageLoader2 owner;

    CacheClearTask2(final ImageLoader2 owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.clearCache();
    }

}

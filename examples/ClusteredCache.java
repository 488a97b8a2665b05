// Plays a server node of the clustered cache: the cache provider (OSCacheProvider) that oim-config.xml
// configures, with clustered true. Started with a key, the node caches it and waits until another node
// removes it; started with a key and "remove", the node joins the cluster and removes the key there.
// Usage: java -cp <folder with a clustered oim-config.xml>:<001_oracle classpath> examples/ClusteredCache.java KEY [remove]

import oracle.iam.platform.utils.cache.OSCacheProvider;

public class ClusteredCache {

    public static void main(String[] args) throws Exception {
        OSCacheProvider cache = new OSCacheProvider();
        cache.initialize();
        if (args.length > 1 && args[1].equals("remove")) {
            cache.removeFromCache(args[0]);
            System.out.println("removed " + args[0]);
            Thread.sleep(1000); // the removal reaches the cluster before this node leaves it
        } else {
            cache.putIntoCache(args[0], "cached", "demo", -1);
            System.out.println(args[0] + " = " + cache.getFromCache(args[0]));
            while (cache.getFromCache(args[0]) != null) {
                Thread.sleep(500);
            }
            System.out.println(args[0] + " removed by another node");
        }
        cache.destroy();
    }
}
